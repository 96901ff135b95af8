/*
 * Feeds a pager of featured activity cards and builds a card view for each page when the pager
 * asks for it. setFeaturedCards replaces the list, and because getItemPosition returns
 * POSITION_NONE, every existing page is rebuilt on the next update. The click listener is attached
 * only when a page is created, so pages built before setOnClickListener keep the old listener
 * until they are rebuilt.
 */
package uk.co.misatix.android.adapters;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import uk.co.misatix.android.components.lists.SmallCardView;
import uk.co.misatix.android.models.cards.ActivityCard;

public class FeaturedAdapter extends PagerAdapter {
    private List<ActivityCard> featuredCards;
    private View.OnClickListener onClickListener;
    /**
     * Live page views keyed by position: entries are added in instantiateItem and dropped in
     * destroyItem.
     */
    private SparseArray<SmallCardView> featuredEventViews = new SparseArray<>();

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        if(featuredCards == null)
            return 0;

        return featuredCards.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 60% of the pager width, so part of the next card shows beside the
        // current one.
        return 0.6F;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    } // Makes sure view always get reloaded

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ActivityCard activityCard = featuredCards.get(position);

        SmallCardView smallCardView = new SmallCardView(container.getContext(), activityCard, position, null);
        smallCardView.setOnClickListener(onClickListener);

        container.addView(smallCardView);
        featuredEventViews.put(position, smallCardView);

        return smallCardView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        featuredEventViews.remove(position);
    }

    public void setFeaturedCards(List<ActivityCard> cards) {
        this.featuredCards = cards;

        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
