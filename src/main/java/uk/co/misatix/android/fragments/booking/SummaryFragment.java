/*
 * Shows a full-screen dialog that summarises a paid booking or a free trial: the activity, the
 * organiser's rating, the price total, attendee rows, a refund policy link and session details.
 * Its inputs are plain fields set by the companion's factory. onViewCreated either dismisses or
 * calls init. init hides every optional section and then lets each setup method reveal what its
 * data supports. Order matters: setupTotal always shows the total, and the free-trial path runs
 * later and hides it again, along with the session line.
 */
package uk.co.misatix.android.fragments.booking;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.booking.BookingActivity;
import uk.co.misatix.android.api.responses.FreeTrialResponse;
import uk.co.misatix.android.components.booking.AttendeeDetailRow;
import uk.co.misatix.android.components.misc.StarRatingView;
import uk.co.misatix.android.models.activity.Activity;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.booking.AttendeeSummaryDetail;
import uk.co.misatix.android.models.booking.BaseTicket;
import uk.co.misatix.android.models.booking.Pricing;
import uk.co.misatix.android.models.organiser.Organiser;
import uk.co.misatix.android.models.organiser.ReviewOrganiser;
import uk.co.misatix.android.models.promotion.Promotion;
import uk.co.misatix.android.models.review.OrganiserReviewResponse;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public final class SummaryFragment extends DialogFragment {
  /**
   * Single factory holder, reached from Java as SummaryFragment.Companion.newInstance(...).
   */
  public static final Companion Companion = new Companion();
  /**
   * Free-trial class data: its first pricing entry decides whether a child row appears, and its
   * title and times form the free-trial subtitle; every read checks it for null.
   */
  private FreeTrialResponse.ClassInfo classInfo;
  private int freeTrialChildCount;
  /**
   * Optional; when set, it changes the total text and, on the paid path, adds a negative discount
   * row.
   */
  private Promotion promotion;
  /**
   * Must be set before the view exists; init reads its activity, ticket, price, label and refund
   * policy.
   */
  private BookingActivity.Summary summary;

  /**
   * Builds the whole screen from the fields and needs getView() to be non-null, so it is only
   * called from onViewCreated.
   */
  private final void init() {
    Toolbar toolbar = (Toolbar)this.getView().findViewById(R.id.toolbar_summary);
    // The close icon is tinted with hoopBlue, and tapping it only dismisses the dialog.
    toolbar.setNavigationIcon(Tint.tintDrawable(this.getContext(), R.drawable.icon_close, R.color.hoopBlue));
    ((Toolbar)this.getView().findViewById(R.id.toolbar_summary)).setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        SummaryFragment.this.dismiss();
      }
    });
    TextView textView = (TextView)this.getView().findViewById(R.id.textview_summary_info_title);
    // Every optional section starts hidden, and the setup
    // methods below show only what has data.
    textView.setVisibility(View.GONE);
    textView = (TextView)this.getView().findViewById(R.id.textview_summary_info_subtitle);
    textView.setVisibility(View.GONE);
    textView = (TextView)this.getView().findViewById(R.id.textview_summary_session_remaining_count);
    textView.setVisibility(View.GONE);
    ViewGroup group = (ConstraintLayout)this.getView().findViewById(R.id.constraintlayout_summary_total_value);
    group.setVisibility(View.GONE);
    group = (ConstraintLayout)this.getView().findViewById(R.id.constraintlayout_summary_attendee_details);
    group.setVisibility(View.GONE);
    group = (ConstraintLayout)this.getView().findViewById(R.id.constraintlayout_summary_policy);
    group.setVisibility(View.GONE);
    BookingActivity.Summary summary = this.summary;
    if (summary != null) {
      textView = (TextView)this.getView().findViewById(R.id.textview_summary_activity_name);
      Activity activity = summary.getActivity();
      // The name is read null-safely, but the lines below read getActivity() without a check, so
      // the summary must carry an activity.
      textView.setText(activity != null ? activity.name : null);
      textView = (TextView)this.getView().findViewById(R.id.textview_summary_activity_category_and_age);
      Object[] args = new Object[]{summary.getActivity().category, summary.getActivity().ages};
      // For example, category "Swimming" and ages "4-6" give "Swimming for 4-6".
      String text = String.format("%s for %s", Arrays.copyOf(args, args.length));
      textView.setText(text);
      textView = (TextView)this.getView().findViewById(R.id.textview_summary_activity_organiser_name);
      textView.setText(summary.getActivity().organiser.getName());
      this.setupReview(summary.getActivity().organiser);
      // Runs on both paths; the free-trial branch below hides the total again, so this call must
      // stay before it.
      this.setupTotal(summary, this.promotion);
      this.setupRefundPolicy(summary);
      if (summary.isFreeTrial()) {
        this.setupFreeTrialSummary();
      } else {
        this.setupBookingSummary(summary);
        // Session details need a ticket, so free trials and ticketless bookings keep that line
        // hidden from the reset above.
        BaseTicket ticket = summary.getTicket();
        if (ticket != null) {
          this.setupRemainingSession(ticket);
        }
      }
    }

  }

  /**
   * Paid path: logs the screen and a one-time flow event, then fills the info block, adds one
   * attendee row per selected price tier and, when a promotion applies, a discount row.
   */
  private final void setupBookingSummary(BookingActivity.Summary summary) {
    Tracking.trackScreen("Booking_Summary_" + Tracking.TrackedActivity.getScreenName());
    Context context = this.getContext();
    Tracking.trackActionOnce((new AnalyticsEvent.Builder(context)).setEventFields("Booking", "Flow", "Summary").build());
    BaseTicket ticket = summary.getTicket();
    if (ticket != null) {
      TextView textView = (TextView)this.getView().findViewById(R.id.textview_summary_info_title);
      textView.setText(ticket.getTitle());
      textView = (TextView)this.getView().findViewById(R.id.textview_summary_info_subtitle);
      textView.setText(ticket.getSubtitle());
      textView = (TextView)this.getView().findViewById(R.id.textview_summary_info_title);
      textView.setVisibility(View.VISIBLE);
      textView = (TextView)this.getView().findViewById(R.id.textview_summary_info_subtitle);
      textView.setVisibility(View.VISIBLE);
      ViewGroup group = (ConstraintLayout)this.getView().findViewById(R.id.constraintlayout_summary_attendee_details);
      // Stays hidden until at least one tier with a positive quantity adds a row.
      group.setVisibility(View.GONE);
      List<Pricing> pricingList = ticket.getPricing();
      if (pricingList != null) {
        for (Pricing pricing : pricingList) {
          // Tiers with quantity zero are skipped; the quantity is unboxed, so it must not be null.
          if (pricing.getSelectedQuantity().intValue() < 1) {
            continue;
          }

          // One row per tier, for example quantity 2 with the label Adult and that tier's price.
          AttendeeSummaryDetail detail = new AttendeeSummaryDetail(pricing.getSelectedQuantity(), pricing.getLabel(), pricing.getPrice());
          Context rowContext = this.getContext();
          AttendeeDetailRow row = new AttendeeDetailRow(rowContext, detail);
          LinearLayout attendeeDetails = (LinearLayout)this.getView().findViewById(R.id.linearlayout_summary_attendee_details);
          attendeeDetails.addView(row);
          group = (ConstraintLayout)this.getView().findViewById(R.id.constraintlayout_summary_attendee_details);
          // Set on every row added, but only the first one changes anything.
          group.setVisibility(View.VISIBLE);
        }
      }

      Promotion promotion = this.promotion;
      if (promotion != null) {
        // The discount is chosen in this order: the price minus discountedPrice when that is set,
        // otherwise the fixed discount, otherwise a percentage of the price.
        BigDecimal discount = promotion.getFixedDiscount();
        BigDecimal discountedPrice = promotion.getDiscountedPrice();
        if (discountedPrice != null) {
          // Parses the printed price; for example, a price printed as 20.0 with a discounted price
          // of 15 gives a discount of 5.0.
          String price = String.valueOf(summary.getPrice());
          discount = new BigDecimal(price).subtract(discountedPrice);
        }

        // Fall back to a percentage of the price when no fixed amount is known
        if (discount == null) {
          String price = String.valueOf(summary.getPrice());
          BigDecimal fullPrice = new BigDecimal(price);
          BigDecimal hundred = BigDecimal.valueOf(100);
          // Dividing by 100 always gives a terminating decimal, so divide without a rounding mode
          // cannot throw; for example, 20.0 at 10 percent gives 0.2 × 10 = 2.0.
          discount = fullPrice.divide(hundred).multiply(promotion.getPercentageDiscount());
        }

        String name = promotion.getName();
        // Quantity 1 and the negated amount make the row read as a deduction, for example -2.0.
        AttendeeSummaryDetail detail = new AttendeeSummaryDetail(1, name, discount.negate().toString());
        Context rowContext = this.getContext();
        AttendeeDetailRow row = new AttendeeDetailRow(rowContext, detail, false);
        LinearLayout attendeeDetails = (LinearLayout)this.getView().findViewById(R.id.linearlayout_summary_attendee_details);
        attendeeDetails.addView(row);
      }

      // The code below this return handles only a summary with no ticket.
      return;
    }

    // Without a ticket nothing describes the booking, so the info lines and the session line stay
    // hidden.
    TextView textView = (TextView)this.getView().findViewById(R.id.textview_summary_info_title);
    textView.setVisibility(View.GONE);
    textView = (TextView)this.getView().findViewById(R.id.textview_summary_info_subtitle);
    textView.setVisibility(View.GONE);
    textView = (TextView)this.getView().findViewById(R.id.textview_summary_session_remaining_count);
    textView.setVisibility(View.GONE);
  }

  /**
   * Free-trial path: logs the screen with id and referer plus a one-time flow event, adds a single
   * free child row when the class lists children, titles the block with the free-trial string and
   * hides the total and session details.
   */
  private final void setupFreeTrialSummary() {
    Tracking.trackScreen("Free Trials_Summary_" + Tracking.TrackedActivity.getScreenName(), Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer());
    Context context = this.getContext();
    Tracking.trackActionOnce((new AnalyticsEvent.Builder(context)).setEventFields("Free Trials", "Flow", "Summary").build());
    ViewGroup group = (ConstraintLayout)this.getView().findViewById(R.id.constraintlayout_summary_attendee_details);
    group.setVisibility(View.GONE);
    // children is only tested for presence; its value never sets the row's quantity.
    Integer children = null;
    // Assigning a ClassInfo to a BaseTicket variable compiles only because ClassInfo is a
    // BaseTicket type, which gives it getPricing and getTitle.
    BaseTicket classInfo = this.classInfo;
    if (classInfo != null) {
      List<Pricing> pricingList = classInfo.getPricing();
      if (pricingList != null) {
        Pricing firstPricing = pricingList.isEmpty() ? null : pricingList.get(0);
        if (firstPricing != null) {
          children = firstPricing.children;
        }
      }
    }

    if (children != null) {
      // Defaults to 1 and takes the selected quantity of the ticket's first tier when each link is
      // present; for example, 2 selected gives a row of quantity 2 labelled Child and priced Free.
      int quantity = 1;
      BookingActivity.Summary summary = this.summary;
      if (summary != null) {
        BaseTicket ticket = summary.getTicket();
        if (ticket != null) {
          List<Pricing> ticketPricing = ticket.getPricing();
          if (ticketPricing != null) {
            Pricing firstTicketPricing = ticketPricing.isEmpty() ? null : ticketPricing.get(0);
            if (firstTicketPricing != null) {
              Integer selectedQuantity = firstTicketPricing.getSelectedQuantity();
              if (selectedQuantity != null) {
                quantity = selectedQuantity;
              }
            }
          }
        }
      }

      AttendeeSummaryDetail detail = new AttendeeSummaryDetail(quantity, "Child", "Free");
      Context rowContext = this.getContext();
      AttendeeDetailRow row = new AttendeeDetailRow(rowContext, detail);
      LinearLayout attendeeDetails = (LinearLayout)this.getView().findViewById(R.id.linearlayout_summary_attendee_details);
      attendeeDetails.addView(row);
      group = (ConstraintLayout)this.getView().findViewById(R.id.constraintlayout_summary_attendee_details);
      group.setVisibility(View.VISIBLE);
    }

    TextView textView = (TextView)this.getView().findViewById(R.id.textview_summary_info_title);
    textView.setText(this.getResources().getString(R.string.free_trial));
    textView = (TextView)this.getView().findViewById(R.id.textview_summary_info_title);
    textView.setVisibility(View.VISIBLE);
    textView = (TextView)this.getView().findViewById(R.id.textview_summary_info_subtitle);
    Object[] args = new Object[2];
    BaseTicket titleSource = this.classInfo;
    args[0] = titleSource != null ? titleSource.getTitle() : null;
    FreeTrialResponse.ClassInfo timesSource = this.classInfo;
    args[1] = timesSource != null ? timesSource.getTimes() : null;
    // For example, title "Ballet" and times "10:00" give "Ballet - 10:00"; with no classInfo,
    // String.format prints "null - null".
    String subtitle = String.format("%s - %s", Arrays.copyOf(args, args.length));
    textView.setText(subtitle);
    textView = (TextView)this.getView().findViewById(R.id.textview_summary_info_subtitle);
    textView.setVisibility(View.VISIBLE);
    group = (ConstraintLayout)this.getView().findViewById(R.id.constraintlayout_summary_total_value);
    // Undoes setupTotal, which init runs earlier and which always shows the total.
    group.setVisibility(View.GONE);
    textView = (TextView)this.getView().findViewById(R.id.textview_summary_session_remaining_count);
    textView.setVisibility(View.GONE);
  }

  /**
   * The refund link appears only for paid bookings that carry a policy.
   */
  private final void setupRefundPolicy(BookingActivity.Summary summary) {
    ViewGroup group;
    if (summary.getRefundPolicy() == null || summary.isFreeTrial()) {
      group = (ConstraintLayout)this.getView().findViewById(R.id.constraintlayout_summary_policy);
      group.setVisibility(View.GONE);
    } else {
      ((TextView)this.getView().findViewById(R.id.textview_summary_organiser_policy)).setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          // Asks the host to open the refund policy only when the host is a BookingActivity; the
          // dialog is dismissed in both cases.
          FragmentActivity activity = SummaryFragment.this.getActivity();
          if (!(activity instanceof BookingActivity)) {
            activity = null;
          }

          BookingActivity bookingActivity = (BookingActivity)activity;
          if (bookingActivity != null) {
            bookingActivity.onRefundPolicyRequested();
          }

          SummaryFragment.this.dismiss();
        }
      });
      group = (ConstraintLayout)this.getView().findViewById(R.id.constraintlayout_summary_policy);
      group.setVisibility(View.VISIBLE);
    }

  }

  /**
   * Builds the session line from the remaining count and the first session, joining them with " |
   * " when both exist.
   */
  private final void setupRemainingSession(BaseTicket baseTicket) {
    String firstSessionText = null;
    String remainingText;
    if (baseTicket.getRemainingSessions() != null) {
      Object[] args = new Object[2];
      args[0] = baseTicket.getRemainingSessions();
      Integer remainingSessions = baseTicket.getRemainingSessions();
      // Plural suffix: 3 gives "3 sessions remaining" and 1 gives "1 session remaining"; 0 also
      // gives "0 session remaining" because the test is <= 1.
      args[1] = (remainingSessions != null ? remainingSessions : 0) <= 1 ? "" : "s";
      remainingText = String.format("%s session%s remaining", Arrays.copyOf(args, args.length));
    } else {
      remainingText = null;
    }

    if (baseTicket.getFirstSession() != null) {
      Object[] args = new Object[]{baseTicket.getFirstSession()};
      firstSessionText = String.format("First Session: %s", Arrays.copyOf(args, args.length));
    }

    // With both parts, for example "3 sessions remaining | First Session: X".
    if (remainingText != null && firstSessionText != null) {
      TextView textView = (TextView)this.getView().findViewById(R.id.textview_summary_session_remaining_count);
      textView.setText(remainingText + " | " + firstSessionText);
      textView = (TextView)this.getView().findViewById(R.id.textview_summary_session_remaining_count);
      textView.setVisibility(View.VISIBLE);
    } else if (remainingText == null && firstSessionText == null) {
      TextView textView = (TextView)this.getView().findViewById(R.id.textview_summary_session_remaining_count);
      textView.setVisibility(View.GONE);
    } else {
      TextView textView = (TextView)this.getView().findViewById(R.id.textview_summary_session_remaining_count);
      // Exactly one part is non-null here, so the concatenation shows only that one.
      textView.setText((remainingText != null ? remainingText : "") + (firstSessionText != null ? firstSessionText : ""));
      textView = (TextView)this.getView().findViewById(R.id.textview_summary_session_remaining_count);
      textView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * With no organiser or no reviews, neither view is touched and both keep their layout state.
   */
  private final void setupReview(Organiser organiser) {
    if (organiser != null) {
      ReviewOrganiser reviews = organiser.getReviews();
      if (reviews != null) {
        if (reviews.getAverageRating() != null) {
          ((StarRatingView)this.getView().findViewById(R.id.layout_star_rating)).setRating(0, reviews.getAverageRating());
          StarRatingView ratingView = (StarRatingView)this.getView().findViewById(R.id.layout_star_rating);
          ratingView.setVisibility(View.VISIBLE);
        } else {
          StarRatingView ratingView = (StarRatingView)this.getView().findViewById(R.id.layout_star_rating);
          ratingView.setVisibility(View.GONE);
        }

        OrganiserReviewResponse.Count counts = reviews.getCounts();
        // A missing counts block counts as zero, which hides the count text.
        int total = counts != null ? counts.getTotal() : 0;

        if (total > 0) {
          TextView textView = (TextView)this.getView().findViewById(R.id.textview_summary_review_count);
          Object[] args = new Object[2];
          OrganiserReviewResponse.Count totalCounts = reviews.getCounts();
          args[0] = totalCounts != null ? Integer.valueOf(totalCounts.getTotal()) : null;
          OrganiserReviewResponse.Count pluralCounts = reviews.getCounts();
          // A total of 1 gives "1 Rating" and 4 gives "4 Ratings".
          args[1] = pluralCounts != null && pluralCounts.getTotal() == 1 ? "" : "s";
          String text = String.format("%s Rating%s", Arrays.copyOf(args, args.length));
          textView.setText(text);
          textView = (TextView)this.getView().findViewById(R.id.textview_summary_review_count);
          textView.setVisibility(View.VISIBLE);
        } else {
          TextView textView = (TextView)this.getView().findViewById(R.id.textview_summary_review_count);
          textView.setVisibility(View.GONE);
        }
      }
    }

  }

  /**
   * Shows the promotion's formatted discount price only when a promotion applies to a positive
   * price; otherwise, including a zero price with a promotion, it shows the summary's own label.
   */
  private final void setupTotal(BookingActivity.Summary summary, Promotion promotion) {
    if (promotion != null && summary.getPrice() > 0) {
      TextView textView = (TextView)this.getView().findViewById(R.id.textview_summary_total_value);
      textView.setText(promotion.getFormattedDiscountPrice(new BigDecimal(summary.getPrice())));
    } else {
      CharSequence label = summary.getLabel();
      TextView textView = (TextView)this.getView().findViewById(R.id.textview_summary_total_value);
      textView.setText(label);
    }

    ViewGroup group = (ConstraintLayout)this.getView().findViewById(R.id.constraintlayout_summary_total_value);
    group.setVisibility(View.VISIBLE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Style 0 is DialogFragment.STYLE_NORMAL, combined here with the full-screen theme.
    this.setStyle(0, R.style.FullScreenDialogStyle);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    return inflater.inflate(R.layout.fragment_summary, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A summary the system recreates has lost what it shows, so it closes.
    if (this.summary == null) {
      dismiss();
      return;
    }
    this.init();
  }

  public static final class Companion {
    /**
     * Stores the arguments as plain fields rather than in a Bundle, so they exist only on this
     * instance.
     */
    public final SummaryFragment newInstance(BookingActivity.Summary summary, Promotion promotion, FreeTrialResponse.ClassInfo classInfo, int freeTrialChildCount) {
      SummaryFragment fragment = new SummaryFragment();
      fragment.summary = summary;
      fragment.promotion = promotion;
      fragment.classInfo = classInfo;
      fragment.freeTrialChildCount = freeTrialChildCount;
      return fragment;
    }

    /**
     * Private so that the static Companion field stays the only instance.
     */
    private Companion() {
    }
  }
}
