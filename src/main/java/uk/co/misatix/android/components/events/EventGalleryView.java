/*
 * Shows an event's images as a swipeable pager with a dot indicator, or a placeholder image when
 * there are none. The constructors inflate nothing, so child views exist only after setupView.
 * setupView builds the pager adapter, hands it the images and any stored click callback, and wires
 * it to the ViewPager and TabLayout. The click callback may be set before or after setupView: it
 * is kept in a field and also forwarded to the current adapter.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import uk.co.misatix.android.R;
import uk.co.misatix.android.util.HackyViewPager;
import uk.co.misatix.android.util.Random;

public final class EventGalleryView extends ConstraintLayout {
   /**
    * Null until setupView or setAdapter runs; setupView replaces any adapter set earlier.
    */
   private EventImagePagerAdapter adapter;
   /**
    * Kept here so that a callback set before setupView reaches the adapter that setupView creates.
    */
   private Function2<? super String, ? super Integer, Unit> onImageClicked;

   public EventGalleryView(Context context) {
      super(context);
   }

   public EventGalleryView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public EventGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public final EventImagePagerAdapter getAdapter() {
      return this.adapter;
   }

   @SuppressWarnings("unchecked")
   public final Function2<String, Integer, Unit> getOnImageClicked() {
      return (Function2<String, Integer, Unit>) this.onImageClicked;
   }

   /**
    * Returns null before setupView, because the container comes from the layout that setupView
    * inflates.
    */
   public final FrameLayout getParallaxImageViewContainer() {
      return (FrameLayout)this.findViewById(R.id.parallax_image_view_container);
   }

   public final void setAdapter(EventImagePagerAdapter adapter) {
      this.adapter = adapter;
   }

   public final void setOnImageClicked(Function2<? super String, ? super Integer, Unit> onImageClicked) {
      this.onImageClicked = onImageClicked;
      // Forwards the callback only if an adapter already exists; otherwise setupView forwards it
      // later.
      EventImagePagerAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.setOnImageClicked(onImageClicked);
      }

   }

   public final void setupView(List<String> images) {
      LayoutInflater inflater = LayoutInflater.from(this.getContext());
      inflater.inflate(R.layout.component_event_gallery, this, true);
      Context context = this.getContext();
      // Mask 4 selects the default for the zoom flag only, which is false, so pages are
      // center-cropped, not zoomable, and shown as header images.
      this.adapter = new EventImagePagerAdapter(context, true, false, true, 4, null);
      EventImagePagerAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.setOnImageClicked(this.onImageClicked);
      }

      if (adapter != null) {
         // A null list makes the adapter store a single empty entry, so the pager still shows one
         // page.
         adapter.setImages(images);
      }

      ViewPager pager = (HackyViewPager)this.findViewById(R.id.viewpager_event_image);
      pager.setAdapter(this.adapter);
      ((TabLayout)this.findViewById(R.id.tablayout_event_image)).setupWithViewPager((HackyViewPager)this.findViewById(R.id.viewpager_event_image), true);

      // Example: null or empty hides the dots and shows the placeholder; one image hides the dots
      // and the placeholder; three images show three dots and no placeholder.
      boolean noImages = images == null || images.isEmpty();

      // Page indicator only makes sense for more than one image
      if (noImages || images.size() == 1) {
         TabLayout tabLayout = (TabLayout)this.findViewById(R.id.tablayout_event_image);
         tabLayout.setVisibility(GONE);
      }

      if (noImages) {
         ((ImageView)this.findViewById(R.id.imageview_event_placeholder)).setImageResource(Random.getEventPlaceHolder());
         ImageView placeholder = (ImageView)this.findViewById(R.id.imageview_event_placeholder);
         placeholder.setVisibility(VISIBLE);
      } else {
         ImageView placeholder = (ImageView)this.findViewById(R.id.imageview_event_placeholder);
         placeholder.setVisibility(GONE);
      }
   }
}
