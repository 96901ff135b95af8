/*
 * A single callback that signals that onboarding has completed.
 */
package uk.co.misatix.android.activities.listeners;

public interface OnOnBoardingEventListener {
    void onCompletion();
}
