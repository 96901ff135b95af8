/*
 * Pager adapter that builds one EventImageView page per image URL, passing each page the three
 * display flags fixed at construction. The image list is never null after the constructor or
 * setImages; a single empty-string entry stands for "no images" and still yields one page. A tap
 * on a page invokes the click callback with that page's URL and position, unless the first entry
 * is the empty string. Each page view is also the key returned to the ViewPager.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EventImagePagerAdapter extends PagerAdapter {
   /**
    * Read when each tap happens, so a callback set after pages exist still takes effect.
    */
   private Function2<? super String, ? super Integer, Unit> onImageClicked;
   private final Context context;
   private final boolean isCenterCrop;
   private final boolean isZoomable;
   private final boolean isHeaderImage;
   /**
    * Starts as a single empty entry; setImages swaps in the caller's list or, for null, the same
    * single empty entry.
    */
   private List<String> images;

   // Default-arguments constructor: mask bits 2, 4 and 8 select the defaults for the three flags
   public EventImagePagerAdapter(Context context, boolean isCenterCrop, boolean isZoomable, boolean isHeaderImage, int mask, DefaultConstructorMarker marker) {
      // Example: mask 0 keeps all three passed flags; mask 14 (2, 4 and 8) gives center crop true,
      // zoomable false and header true, whatever was passed.
      this(context, (mask & 2) != 0 ? true : isCenterCrop, (mask & 4) != 0 ? false : isZoomable, (mask & 8) != 0 ? true : isHeaderImage);
   }

   @Override
   public void destroyItem(ViewGroup collection, int position, Object view) {
      // The object passed in is the page view itself (see instantiateItem), so removing it undoes
      // the addView there.
      collection.removeView((View)view);
   }

   public final Context getContext() {
      return this.context;
   }

   @Override
   public int getCount() {
      List<String> images = this.images;
      // The single empty placeholder entry counts as one page; an empty list passed to setImages
      // gives zero pages.
      return images != null ? images.size() : 0;
   }

   public final List<String> getImages() {
      return this.images;
   }

   @SuppressWarnings("unchecked")
   public final Function2<String, Integer, Unit> getOnImageClicked() {
      return (Function2<String, Integer, Unit>) this.onImageClicked;
   }

   @Override
   public Object instantiateItem(ViewGroup container, final int position) {
      List<String> images = this.images;
      // Every page receives the same three flags; only the URL depends on the position.
      ViewGroup imageView = new EventImageView(this.context, images != null ? images.get(position) : null,
              this.isCenterCrop, this.isZoomable, this.isHeaderImage);
      container.addView(imageView);

      imageView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            List<String> currentImages = EventImagePagerAdapter.this.getImages();
            // A single empty entry stands for "no images"
            if (!"".equals(currentImages != null ? currentImages.get(0) : null)) {
               Function2<String, Integer, Unit> listener = EventImagePagerAdapter.this.getOnImageClicked();
               if (listener != null) {
                  List<String> clickedImages = EventImagePagerAdapter.this.getImages();
                  // Sends the URL at this page's position in the list held when tapped, together
                  // with the position.
                  listener.invoke(clickedImages != null ? clickedImages.get(position) : null, position);
               }
            }

         }
      });

      return imageView;
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      // Pages are their own keys, so ViewPager matches a view to its page by identity.
      return view == object;
   }

   public final void setImages(List<String> images) {
      // An empty list is stored as is and gives a count of 0; only null becomes the single
      // placeholder entry.
      this.images = images;
      if (images == null) {
         this.images = Collections.singletonList("");
      }

   }

   public final void setOnImageClicked(Function2<? super String, ? super Integer, Unit> onImageClicked) {
      this.onImageClicked = onImageClicked;
   }

   public EventImagePagerAdapter(Context context, boolean isCenterCrop, boolean isZoomable, boolean isHeaderImage) {
      super();
      this.context = context;
      this.isCenterCrop = isCenterCrop;
      this.isZoomable = isZoomable;
      this.isHeaderImage = isHeaderImage;
      // Starting with the placeholder entry gives a count of 1 before setImages is ever called.
      this.images = Collections.singletonList("");
   }
}
