/*
 * Callbacks for a social login view: an error, a click on the view, and a cancel.
 */
package uk.co.misatix.android.components.auth.listeners;

public interface OnFacebookListener {

    void onFacebookError();
    void onFacebookViewClick();
    void onFacebookCancel();

}
