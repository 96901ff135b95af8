/*
 * A recycler cell for a suggestion card whose one interaction is a button. A tap on that button
 * goes to the base holder's click handling, with the listener passed at construction.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;

public class SuggestionViewHolder extends BaseViewHolder {

    public SuggestionViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView, listener);
    }

    public static SuggestionViewHolder inflate(ViewGroup parent, OnItemClickListener listener) {
        View view = BaseViewHolder.getContentView(R.layout.vh_suggestion_card, parent);
        return new SuggestionViewHolder(view, listener);
    }

    /**
     * The matching binding class attaches the button's click listener to this method. The button
     * id must be in the layout that inflate uses.
     */
    @OnClick(R.id.more_hoop_picks_button)
    public void onButtonClick(View view) {
        onClick(view);
    }
}
