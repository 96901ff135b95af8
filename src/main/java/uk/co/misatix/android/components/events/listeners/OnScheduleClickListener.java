/*
 * Single callback for a click on a schedule button.
 */
package uk.co.misatix.android.components.events.listeners;

public interface OnScheduleClickListener {


    void onScheduleButtonClick();
}
