/*
 * Callbacks for navigation filters being changed or reset to their defaults.
 */
package uk.co.misatix.android.activities.listeners;

public interface OnSearchConfigurationChange {
    void onNavigationFiltersChange();

    void onNavigationFiltersReset();
}
