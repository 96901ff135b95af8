/*
 * Callbacks for a chosen contact method or social method, each given as a string.
 */
package uk.co.misatix.android.components.events.listeners;

public interface OnContactsClickListener {


    void onContactMethodClick(String contactMethod);

    void onSocialMethodClick(String socialMethod);
}
