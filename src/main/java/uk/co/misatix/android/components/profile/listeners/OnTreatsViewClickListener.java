/*
 * Callback a profile view fires when the user asks to reveal treats.
 */
package uk.co.misatix.android.components.profile.listeners;

public interface OnTreatsViewClickListener {

    void onRevealTreatsClick();
}
