/*
 * Callback run when the current-location option is clicked.
 */
package uk.co.misatix.android.components.lists.listeners;

public interface OnLocationPermissionClickListener {
    void onCurrentLocationClick();
}
