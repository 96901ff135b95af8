/*
 * Wraps a card view built in code, not inflated from a layout, so a list can show an activity
 * card. Row clicks go to the listener through the base holder.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;

import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.components.lists.ActivityCardView;
import uk.co.misatix.android.models.cards.ActivityCard;

public class ActivityCardViewHolder extends BaseViewHolder
{
	private ActivityCardViewHolder(View virtualView, OnItemClickListener onItemClickListener)
	{
		super(virtualView, onItemClickListener);
	}


	public static ActivityCardViewHolder inflate(ViewGroup parent, boolean isLarge, OnItemClickListener onItemClickListener)
	{
		// isLarge goes to the ActivityCardView constructor, so the size is fixed when the holder
		// is created and cannot change when the holder is reused.
		ActivityCardView activityCardView = new ActivityCardView(parent.getContext(), isLarge);

		return new ActivityCardViewHolder(activityCardView, onItemClickListener);
	}


	/**
	 * containerView is always the ActivityCardView made in inflate, so this cast holds.
	 * topShadowVisible and a fixed true are passed on to setCard unchanged.
	 */
	public void setupView(ActivityCard card, String topShadowVisible)
	{
		((ActivityCardView)containerView).setCard(card, topShadowVisible, true);
	}
}
