/*
 * Two callbacks with no arguments, one for a location tap and one for a filters tap.
 */
package uk.co.misatix.android.adapters.listeners;

public interface OnClassFilterClickListener {

    void onLocationClick();
    void onFiltersClick();
}
