/*
 * Pages through the cards of one collection card, building a SmallCardView for each position on
 * demand and wiring it to the collection listener. Views are added to and removed from the pager
 * container as the ViewPager asks. While alive, they are also kept by position in a sparse array.
 */
package uk.co.misatix.android.adapters;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import uk.co.misatix.android.adapters.listeners.OnCollectionActionListener;
import uk.co.misatix.android.components.lists.SmallCardView;
import uk.co.misatix.android.models.cards.BaseCard;
import uk.co.misatix.android.models.cards.CollectionCard;

public class SmallCardViewPagerAdapter extends PagerAdapter {
    private OnCollectionActionListener onCollectionActionListener;
    private CollectionCard collectionCard;
    private SparseArray<SmallCardView> cardViews = new SparseArray<>();

    public SmallCardViewPagerAdapter(CollectionCard collectionCard, OnCollectionActionListener onCollectionActionListener) {
        this.collectionCard = collectionCard;
        this.onCollectionActionListener = onCollectionActionListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Keeps the sparse array in step with the container, so it only holds pages that are
        // currently instantiated.
        cardViews.remove(position);
    }

    @Override
    public int getCount() {
        if(collectionCard.getCards() == null){
            return 0;
        } else {
            return collectionCard.getCards().size();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseCard card = (BaseCard) collectionCard.getCards().get(position);
        SmallCardView smallCardView = new SmallCardView(container.getContext(), card, position, collectionCard);
        smallCardView.setOnCollectionActionListener(onCollectionActionListener);
        container.addView(smallCardView);
        cardViews.put(position, smallCardView);
        return smallCardView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells ViewPager that no existing page keeps its place, so every page is destroyed and
        // rebuilt after notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 47 percent of the pager width, so two pages fit side by side with a
        // sliver of a third visible.
        return 0.47f;
    }
}
