/*
 * Two callbacks, one for a privacy link click and one for a terms click.
 */
package uk.co.misatix.android.components.auth.listeners;

public interface OnLegalClickListener {

    void onPrivacyClick();
    void onTermsClick();

}
