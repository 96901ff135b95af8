/*
 * Callbacks for the contact organiser, organiser and problem buttons.
 */
package uk.co.misatix.android.components.events.listeners;

public interface OnToolsClickListener {


    void onContactOrganiserButtonClick();

    void onOrganiserButtonClick();

    void onProblemButtonClick();
}
