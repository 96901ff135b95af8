/*
 * Callback run when the location search option is clicked.
 */
package uk.co.misatix.android.components.lists.listeners;

public interface OnLocationSearchClickListener {
    void onLocationSearchClick();
}
