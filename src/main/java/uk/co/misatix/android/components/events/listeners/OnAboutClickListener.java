/*
 * Callbacks for the phone and website buttons.
 */
package uk.co.misatix.android.components.events.listeners;

public interface OnAboutClickListener {


    void onPhoneButtonClick();

    void onWebsiteButtonClick();
}
