/*
 * Callbacks for actions on a multi-purpose card: link and countdown taps carry a string, share
 * carries the card itself, and recommend carries nothing.
 */
package uk.co.misatix.android.adapters.listeners.multipurposecard;

import uk.co.misatix.android.models.cards.MultiPurposeCard;

public interface MultiPurposeCardActionListener {
    void onLinkClicked(String str);

    void onCountdownClicked(String str);

    void onShareClicked(MultiPurposeCard cardMultiPurpose);

    void onRecommendClicked();
}
