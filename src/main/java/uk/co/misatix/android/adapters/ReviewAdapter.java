/*
 * Shows an organiser's reviews as a list whose first row is a summary header and whose later rows
 * are single reviews. The header shows counts, the average rating and the highly rated items.
 * setData replaces all four values together and redraws. Position 0 maps to the header view type,
 * and every later position p binds review p-1.
 */
package uk.co.misatix.android.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import uk.co.misatix.android.adapters.viewholders.ReviewViewHolder;
import uk.co.misatix.android.adapters.viewholders.search.ReviewHeaderViewHolder;
import uk.co.misatix.android.models.organiser.Review;
import uk.co.misatix.android.models.review.OrganiserReviewResponse;

public final class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   private OrganiserReviewResponse.Count count;
   private float averageRating;
   private List<String> highlyRated;
   private List<? extends Review> reviews;

   /**
    * When reviews is null the count is 0, so not even the header appears. An empty list still
    * yields the single header row.
    */
   @Override public int getItemCount() {
      List<? extends Review> r = reviews;
      // One extra row for the header
      return r != null ? r.size() + 1 : 0;
   }

   @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Throws at once on a null holder, following Kotlin's parameter checks.
      Intrinsics.checkParameterIsNotNull(holder, "holder");


      if (holder instanceof ReviewHeaderViewHolder){
         ReviewHeaderViewHolder  h = (ReviewHeaderViewHolder) (holder instanceof ReviewHeaderViewHolder ? holder : null);
         if (h != null) {
            h.bind(count,averageRating,highlyRated);
         }
      }

      if (holder instanceof ReviewViewHolder){
         ReviewViewHolder  h = (ReviewViewHolder) (holder instanceof ReviewViewHolder ? holder : null);
         if (h != null) {
            // The header takes position 0, so the review index is shifted down by one. The review
            // stays null, and is bound as null, only when the list is unset.
            Review review = null;
            if (reviews != null) {
               review = reviews.get(position-1);
            }

            h.bind(review);
         }

      }
   }

   @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      return viewType == HEADER ? ReviewHeaderViewHolder.Companion.newInstance(parent) : ReviewViewHolder.Companion.newInstance(parent);
   }

   /**
    * All fields are swapped before the full redraw because both the header contents and the row
    * count depend on them.
    */
   public final void setData(@Nullable OrganiserReviewResponse.Count count, @Nullable List<? extends Review> reviews, float averageRating, @Nullable List<String> highlyRated) {
      this.count = count;
      this.reviews = reviews;
      this.averageRating = averageRating;
      this.highlyRated = highlyRated;
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemViewType(int position) {
         return position == 0 ? HEADER : REVIEW;
   }

   private final static int HEADER = 1;
   private final static int REVIEW = 2;


   @NonNull
   public static final Companion Companion = new Companion();

   public static final class Companion {
      private Companion() {
         super();
      }
   }
}
