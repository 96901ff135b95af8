/*
 * Declares callbacks for a view filling the screen and for the start and end of its dismissal.
 */
package uk.co.misatix.android.fragments;

public interface OnAnimationListener {
    void hasFilledScreen();
    void onDismissStart();
    void onDismissEnd();
}
