/*
 * Callbacks for closing the share or recommend view at a given integer position.
 */
package uk.co.misatix.android.adapters.listeners.multipurposecard;

public interface MultiPurposeCardCloseListener {
    void onShareClose(int pos);

    void onRecommendClose(int pos);
}
