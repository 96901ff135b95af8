/*
 * A single callback fired when an info button is clicked.
 */
package uk.co.misatix.android.components.auth.listeners;

public interface OnInfoClickListener {
    void onInfoButtonClick();
}
