/*
 * Callbacks for onboarding progress: saving an integer position, and receiving the entered
 * postcode or the chosen list of ages.
 */
package uk.co.misatix.android.adapters.listeners;

import java.util.List;

import uk.co.misatix.android.models.user.AgeChoice;

public interface OnboardingStatusChangeListener {
    void saveState(int position);

    void onPostCodeSet(String postCode);

    void onAgeSet(List<AgeChoice> ageChoiceList);
}
