/*
 * Row holding a paged carousel of featured activity cards, drawn by a FeaturedAdapter that shares
 * this holder's card list. The optional listener receives view reports when a card first shows or
 * a page is selected, and click reports with the card's position. setFeaturedCards must run before
 * any page change or click, because the page and click handlers index featuredCards.
 * updateFeaturedCard changes the saved flag on cards in place and passes the list to the adapter
 * again.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import java.util.List;
import java.util.UUID;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.FeaturedAdapter;
import uk.co.misatix.android.components.events.listeners.OnFeaturedEventCardListener;
import uk.co.misatix.android.components.lists.SmallCardView;
import uk.co.misatix.android.components.misc.WrapHeightViewPager;
import uk.co.misatix.android.models.cards.ActivityCard;

public class FeaturedListViewHolder extends BaseViewHolder {

  @BindView(R.id.carousel)
  WrapHeightViewPager carouselViewPager;

  /**
   * May be null; each callback checks it before use.
   */
  private OnFeaturedEventCardListener onFeaturedEventCardListener;
  private FeaturedAdapter adapter = new FeaturedAdapter();

  /**
   * This is the same list instance given to the adapter, and updateFeaturedCard changes its cards
   * in place.
   */
  private List<ActivityCard> featuredCards;

  private FeaturedListViewHolder(View view, OnFeaturedEventCardListener onFeaturedEventCardListener) {
    super(view);
    this.onFeaturedEventCardListener = onFeaturedEventCardListener;
    carouselViewPager.setAdapter(adapter);
    // Taps on carousel cards reach onClick below through this holder.
    adapter.setOnClickListener(this);
    // Turning off padding clipping lets pages be drawn into the pager's padding area.
    carouselViewPager.setClipToPadding(false);

    carouselViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // The page index i is used directly on featuredCards, so the adapter's page order must
        // match this list.
        if (onFeaturedEventCardListener != null) {
          onFeaturedEventCardListener.onFeaturedEventCardView(featuredCards.get(i));
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

  public static FeaturedListViewHolder inflate(ViewGroup parent, OnFeaturedEventCardListener onFeaturedEventCardListener) {
    View view = BaseViewHolder.getContentView(R.layout.vh_lists_featured, parent);
    return new FeaturedListViewHolder(view, onFeaturedEventCardListener);
  }

  @Override
  public void onClick(View view) {
    if (onFeaturedEventCardListener == null) {
      return;
    }
    // A tapped SmallCardView holding an ActivityCard is located by indexOf, which uses equals; any
    // other view falls back to the current page. For example, tapping the third card gives
    // position 2.
    int position;
    if (view instanceof SmallCardView && ((SmallCardView) view).getBaseCard() instanceof ActivityCard) {
      SmallCardView smallCardView = (SmallCardView) view;
      ActivityCard activityCard = (ActivityCard) smallCardView.getBaseCard();
      position = featuredCards.indexOf(activityCard);
    } else {
      position = carouselViewPager.getCurrentItem();
    }
    onFeaturedEventCardListener.onFeaturedEventCardClick(featuredCards.get(position), position);
  }

  public void resetCarousel() {
    carouselViewPager.setCurrentItem(0);
  }

  public void setFeaturedCards(List<ActivityCard> featuredCards) {
    this.featuredCards = featuredCards;
    adapter.setFeaturedCards(featuredCards);
    // The first card is reported here because the page listener fires only when the selected page
    // changes, not for the initial page.
    int position = 0;
    // An empty list reports nothing.
    if (featuredCards.size() > 0 && onFeaturedEventCardListener != null) {
      onFeaturedEventCardListener.onFeaturedEventCardView(featuredCards.get(position));
    }
  }

  /**
   * Every card whose UUID equals cardId is updated, including duplicates. The list is then passed
   * to the adapter again so the carousel redraws.
   */
  public void updateFeaturedCard(UUID cardId, boolean hasSaved) {
    for (ActivityCard card : featuredCards) {
      if (card.getId().equals(cardId)) {
        card.setHasSaved(hasSaved);
      }
    }
    adapter.setFeaturedCards(featuredCards);
  }
}
