/*
 * Single callback invoked when a booking control is clicked.
 */
package uk.co.misatix.android.components.events.listeners;

public interface OnBookingClickListener {


    void onBookingClick();
}
