/*
 * Inflates the event booking layout into itself and fills it from an Activity's booking and
 * organiser data, then forwards taps on the book button to a listener. setView is the entry point:
 * it stores the listener, hides the rating and refund sections, and then picks one of three title
 * and rating arrangements from the free-trial flag, the option count and the booking message
 * flags. setTitleMessage and setRating are helpers it calls. Until setView has stored a listener,
 * taps on the button do nothing.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;
import uk.co.misatix.android.R;
import uk.co.misatix.android.components.events.listeners.OnBookingClickListener;
import uk.co.misatix.android.components.misc.StarRatingView;
import uk.co.misatix.android.models.activity.Activity;
import uk.co.misatix.android.models.booking.Booking;
import uk.co.misatix.android.models.organiser.Organiser;

public class EventBookingView extends RelativeLayout {

  @BindView(R.id.text_view_title) TextView titleTextView;
  @BindView(R.id.action_book) AppCompatButton bookingButton;
  @BindView(R.id.layout_rating_container) LinearLayout layoutRatingContainer;
  @BindView(R.id.constraintlayout_booking_bottom_refund) ConstraintLayout refundCL;
  @BindView(R.id.textview_booking_bottom_refund) TextView refundTitleTV;
  @BindView(R.id.text_view_review_count) TextView textViewReviewCount;
  @BindView(R.id.layout_star_rating) StarRatingView layoutStarRating;
  @BindView(R.id.container) LinearLayout container;
  private OnBookingClickListener onBookingClickListener;

  public EventBookingView(Context context) {
    super(context);
    init(context);
  }

  public EventBookingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public EventBookingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public EventBookingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  /**
   * Inflating with attachToRoot true must come before ButterKnife.bind, because binding looks up
   * each required id among the inflated children and throws if one is missing.
   */
  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.component_event_booking, this, true);
    ButterKnife.bind(this);
  }

  // Shows "infoExtra infoMessage" with the message part in bold.
  private void setTitleMessage(String infoExtra, String infoMessage) {
    String totalMessage = infoExtra + " " + infoMessage;
    int firstPartStart = totalMessage.indexOf(infoExtra);
    int firstPartEnd = firstPartStart + infoExtra.length();
    // indexOf finds the first occurrence, so for extra "From" and message "£5" the text is "From
    // £5" and the bold span covers indices 5 to 7.
    int secondPartStart = totalMessage.indexOf(infoMessage);
    int secondPartEnd = secondPartStart + infoMessage.length();
    Spannable str = new SpannableString(totalMessage);
    str.setSpan(new StyleSpan(Typeface.BOLD), secondPartStart, secondPartEnd,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    titleTextView.setText(str);
  }

  /**
   * Called through the debouncing click listener set up by the binding; it is a no-op until
   * setView has supplied a listener.
   */
  @OnClick(R.id.action_book) public void onBookingClick() {
    if (onBookingClickListener != null) {
      onBookingClickListener.onBookingClick();
    }
  }

  /**
   * Acts only when total is above zero; otherwise it leaves the rating container as it was, which
   * is GONE after setView's reset. A null average hides the stars but still shows the count, e.g.
   * total 1 gives "1 Rating" and 3 gives "3 Ratings".
   */
  public void setRating(Float averageRating, int total) {
    if (total > 0) {
      if (averageRating != null) {
        layoutStarRating.setRating(0, averageRating);
      } else {
        layoutStarRating.setVisibility(GONE);
      }
      layoutRatingContainer.setVisibility(VISIBLE);
      textViewReviewCount.setText(
          String.format(total == 1 ? "%s Rating" : "%s Ratings", total));
    }
  }

  public void setView(OnBookingClickListener onBookingClickListener, Activity activity) {
    this.onBookingClickListener = onBookingClickListener;
    Booking booking = activity.booking;
    Organiser organiser = activity.organiser;
    // Rating and refund sections start hidden on every call and are shown again only when the data
    // supports them, so a reused view does not keep the previous activity's state.
    layoutRatingContainer.setVisibility(GONE);
    bookingButton.setText(booking.getButtonTitle());
    refundCL.setVisibility(GONE);
    if (organiser.getRefundPolicyObject() != null) {
      refundTitleTV.setText(organiser.getRefundPolicyObject().getTitle());
      refundCL.setVisibility(VISIBLE);
    }
    // With no booking message and no free trial, the whole container is hidden and only the button
    // and refund section remain.
    if (booking.hasNoBookingMessage() && !booking.isFreeTrialAvailable()) {
      container.setVisibility(GONE);
    } else {
      Typeface typeFace = TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Bold.ttf");

      // Free trial with exactly one option: the title is hidden and only the rating is shown. The
      // container is hidden when reviews or counts are null, the total is 0 or the average is
      // null.
      if (booking.isFreeTrialAvailable() && booking.getOptions().size() == 1) {
        if (organiser.getReviews() != null && organiser.getReviews().getCounts() != null) {
          if (organiser.getReviews().getCounts().getTotal() != 0 &&
              organiser.getReviews().getAverageRating() != null) {
            titleTextView.setVisibility(GONE);
            setRating(organiser.getReviews().getAverageRating(),
                organiser.getReviews().getCounts().getTotal());
          } else {
            container.setVisibility(GONE);
          }
        } else {
          container.setVisibility(GONE);
        }
      } else if (booking.isFreeTrialAvailable()) {
        CharSequence freeTrial = CalligraphyUtils.applyTypefaceSpan(
            getResources().getString(R.string.component_event_booking_view_free_trial),
            typeFace);
        SpannableStringBuilder str = new SpannableStringBuilder(freeTrial);
        str.append(" ");
        str.append(getResources().getString(R.string.component_event_booking_view_available));

        // SPANNABLE keeps the typeface span from the free-trial part.
        titleTextView.setText(str, TextView.BufferType.SPANNABLE);
        if (organiser.getReviews() != null && organiser.getReviews().getCounts() != null) {
          if (organiser.getReviews().getCounts().getTotal() != 0 &&
              organiser.getReviews().getAverageRating() != null) {
            setRating(organiser.getReviews().getAverageRating(),
                organiser.getReviews().getCounts().getTotal());
          }
        }
      } else {
        container.setVisibility(VISIBLE);
        if (booking.hasNoBookingMessage()) {
          titleTextView.setVisibility(GONE);
          return;
        }
        // With both info message and extra, the combined text is used with the message in bold; a
        // message alone is shown plain; with neither, the title is left unchanged.
        if (booking.hasInfoMessage() && booking.hasInfoExtra()) {
          setTitleMessage(booking.getInfoExtra(), booking.getInfoMessage());
          titleTextView.setVisibility(VISIBLE);
        } else if (booking.hasInfoMessage()) {
          titleTextView.setVisibility(VISIBLE);
          titleTextView.setText(booking.getInfoMessage());
        }

        if (organiser.getReviews() != null && organiser.getReviews().getCounts() != null) {
          if (organiser.getReviews().getCounts().getTotal() != 0 &&
              organiser.getReviews().getAverageRating() != null) {
            setRating(organiser.getReviews().getAverageRating(),
                organiser.getReviews().getCounts().getTotal());
          }
        }
      }
    }
  }
}
