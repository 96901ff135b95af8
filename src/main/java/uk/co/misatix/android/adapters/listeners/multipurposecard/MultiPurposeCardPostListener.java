/*
 * A single callback with no arguments, named for a post action on a multi-purpose card.
 */
package uk.co.misatix.android.adapters.listeners.multipurposecard;

public interface MultiPurposeCardPostListener {
    void onPostAction();
}
