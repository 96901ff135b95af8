/*
 * Fills one review row. Companion.newInstance inflates the review layout under a parent without
 * attaching it. bind then copies a Review's star rating, month-and-year date, author, verified
 * badge, attendees, activity and venue, comment and organiser reply into the child views. The
 * optional attendees, activity and reply sections are shown or hidden on every bind, so a recycled
 * row never keeps another review's section visible. A date that does not parse as year-month-day
 * is rethrown unchecked out of bind.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.StarSelectorView;
import uk.co.misatix.android.models.organiser.Review;

public final class ReviewViewHolder extends RecyclerView.ViewHolder {

  /* Companions */

  public static final class Companion {

    private Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Passes attachToRoot false because RecyclerView adds the item view itself. Throws if parent
     * is null or the inflater returns null.
     */
    public final ReviewViewHolder newInstance(ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View creationView = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_review,
        parent, false);
      Intrinsics.checkNotNullExpressionValue(creationView, "LayoutInflater.from(pare\u2026nt_review, parent, false)");
      return new ReviewViewHolder(creationView);
    }
  }

  /**
   * The single shared factory instance; callers reach newInstance through this field.
   */
  public static final Companion Companion = new Companion(null);

  /* Constructors */

  public ReviewViewHolder(View view) {
    super(view);
    Intrinsics.checkNotNullParameter(view, "view");
  }

  /* Presentation */
  @SuppressWarnings("ConstantConditions")
  public final kotlin.Unit bind(Review review) {
    View viewItem = this.itemView;
    // A null review leaves the recycled views untouched and returns null instead of kotlin.Unit.INSTANCE.
    if (review != null) {

      ((StarSelectorView) viewItem.findViewById(R.id.starselector_review_comment))
        .setCurrentSelectedStar(review.getStarRating());

      // Reads the review date as year-month-day and re-renders it as the full month name and the
      // year in the UK locale, so the day is dropped.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
      SimpleDateFormat sdfMnth = new SimpleDateFormat("MMMM yyyy", Locale.UK);

      try {
        ((TextView) viewItem.findViewById(R.id.textview_review_comment_date))
          .setText(sdfMnth.format(sdf.parse(review.getDate())));
      } catch (ParseException e) {
        // ParseException is checked and bind declares none, so it escapes through sneakyThrow.
        // That call never returns, so the throw keyword only ends the branch for Java's flow
        // rules.
        throw sneakyThrow(e);
      }

      ((TextView) viewItem.findViewById(R.id.textview_review_comment_author)).setText(review.getAuthor());

      ((ImageView) viewItem.findViewById(R.id.imageview_review_comment_verified))
        .setVisibility(review.isVerified() ? View.VISIBLE : View.GONE);

      // Attendees must be non-null and non-empty to be shown. Otherwise the view is hidden and
      // keeps whatever text it last held.
      if (review.getAttendees() !=null && review.getAttendees().length() > 0) {
        ((TextView) viewItem.findViewById(R.id.textview_review_comment_attendees)).setText(review.getAttendees());
        ((TextView) viewItem.findViewById(R.id.textview_review_comment_attendees)).setVisibility(View.VISIBLE);
      } else {
        ((TextView) viewItem.findViewById(R.id.textview_review_comment_attendees)).setVisibility(View.GONE);
      }

      // Activity name and venue are merged through a format string resource. A missing activity
      // hides the whole line.
      if (review.getActivity() !=null) {
        ((TextView) viewItem.findViewById(R.id.textview_review_comment_activity_name)).setText(viewItem.getContext().
          getString(R.string.review_activity_venue, review.getActivity().getName(), review.getActivity().getVenue()));
        ((TextView) viewItem.findViewById(R.id.textview_review_comment_activity_name)).setVisibility(View.VISIBLE);
      } else {
        ((TextView) viewItem.findViewById(R.id.textview_review_comment_activity_name)).setVisibility(View.GONE);
      }

      ((TextView) viewItem.findViewById(R.id.textview_review_comment_comment)).setText(review.getComment());

      // The reply title and comment sit inside one constraint layout, so only that container's
      // visibility is toggled.
      if (review.getResponse() !=null) {
        ((TextView) viewItem.findViewById(R.id.textview_review_reply_title)).setText(viewItem.getContext().
          getString(R.string.review_activity_organiser_reply, review.getResponse().getName()));

        ((TextView) viewItem.findViewById(R.id.textview_review_reply_comment))
          .setText(review.getResponse().getComment());

        ((ConstraintLayout) viewItem.findViewById(R.id.constraintlayout_review_reply)).setVisibility(View.VISIBLE);
      } else {
        ((ConstraintLayout) viewItem.findViewById(R.id.constraintlayout_review_reply)).setVisibility(View.GONE);
      }

      return kotlin.Unit.INSTANCE;
    }

    return null;
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure makes the cast to T unchecked at runtime. The original checked exception is
    // therefore thrown unchanged, while callers need no throws clause.
    throw (T) thrown;
  }

}
