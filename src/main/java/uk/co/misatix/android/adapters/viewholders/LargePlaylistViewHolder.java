/*
 * Wraps a LargePlaylistView that is built in code rather than inflated, and hands the click
 * listener to the base holder. setView passes a PlaylistCard on to that view.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.ViewGroup;

import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.components.lists.LargePlaylistView;
import uk.co.misatix.android.models.cards.PlaylistCard;

public class LargePlaylistViewHolder extends BaseViewHolder {

    public LargePlaylistViewHolder(ViewGroup parent, OnItemClickListener onItemClickListener) {
        super(new LargePlaylistView(parent.getContext()), onItemClickListener);
    }

    /**
     * The cast assumes containerView is the LargePlaylistView given to super in the constructor.
     */
    public void setView(PlaylistCard playlistCard) {
        ((LargePlaylistView) containerView).setView(playlistCard);
    }
}
