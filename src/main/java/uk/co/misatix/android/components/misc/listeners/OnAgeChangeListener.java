package uk.co.misatix.android.components.misc.listeners;

import java.util.List;

import uk.co.misatix.android.models.user.AgeChoice;

/**
 * Called with the list of selected ages whenever the selection changes.
 */
public interface OnAgeChangeListener {
    void onChangeSelectedAges(List<AgeChoice> selectedAges);
}
