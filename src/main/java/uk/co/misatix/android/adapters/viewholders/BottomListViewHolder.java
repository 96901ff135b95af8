/*
 * Holder for the bottom row of a card list, inflated from a fixed layout. It binds no data; taps
 * on the row reach the item-click listener.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;

public class BottomListViewHolder extends BaseViewHolder
{
	private BottomListViewHolder(View virtualView, OnItemClickListener onItemClickListener)
	{
		super(virtualView, onItemClickListener);
	}


	/**
	 * No setup method follows, so the layout's own content is what is shown.
	 */
	public static BottomListViewHolder inflate(ViewGroup parent, OnItemClickListener onItemClickListener)
	{
		View virtualView = BottomListViewHolder.getContentView(R.layout.vh_card_bottom, parent);
		return new BottomListViewHolder(virtualView, onItemClickListener);
	}

}
