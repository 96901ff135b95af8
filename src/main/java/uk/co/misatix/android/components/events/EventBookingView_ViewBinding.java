/*
 * Wires an EventBookingView to its inflated children: each required view is found by id in the
 * source and assigned to its field, and the book button also gets a debouncing click listener that
 * calls onBookingClick. unbind reverses this once by nulling the fields and detaching the
 * listener, and a second call throws.
 */
package uk.co.misatix.android.components.events;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.StarRatingView;

public class EventBookingView_ViewBinding implements Unbinder {
  private EventBookingView target;

  /**
   * Kept so unbind can still reach the button to remove its listener after the target's field has
   * been nulled.
   */
  private View bookingClickView;

  public EventBookingView_ViewBinding(EventBookingView target) {
    this(target, target);
  }

  public EventBookingView_ViewBinding(final EventBookingView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the description names both so a
    // missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.action_book, "field 'bookingButton' and method 'onBookingClick'");
    target.bookingButton = Utils.castView(view, R.id.action_book, "field 'bookingButton'", AppCompatButton.class);
    bookingClickView = view;
    // The debouncing listener drops rapid repeat taps so a double tap does not start two bookings.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookingClick();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'titleTextView'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.layoutStarRating = Utils.findRequiredViewAsType(source, R.id.layout_star_rating, "field 'layoutStarRating'", StarRatingView.class);
    target.layoutRatingContainer = Utils.findRequiredViewAsType(source, R.id.layout_rating_container, "field 'layoutRatingContainer'", LinearLayout.class);
    target.textViewReviewCount = Utils.findRequiredViewAsType(source, R.id.text_view_review_count, "field 'textViewReviewCount'", TextView.class);
    target.refundCL = Utils.findRequiredViewAsType(source, R.id.constraintlayout_booking_bottom_refund, "field 'refundCL'", ConstraintLayout.class);
    target.refundTitleTV = Utils.findRequiredViewAsType(source, R.id.textview_booking_bottom_refund, "field 'refundTitleTV'", TextView.class);
  }

  @Override
  public void unbind() {
    EventBookingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookingButton = null;
    target.titleTextView = null;
    target.container = null;
    target.layoutStarRating = null;
    target.layoutRatingContainer = null;
    target.textViewReviewCount = null;
    target.refundCL = null;
    target.refundTitleTV = null;

    // The kept reference is used here because target.bookingButton was already set to null above.
    bookingClickView.setOnClickListener(null);
    bookingClickView = null;
  }
}
