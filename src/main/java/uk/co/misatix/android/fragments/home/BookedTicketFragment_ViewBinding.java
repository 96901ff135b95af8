/*
 * Assigns each of BookedTicketFragment's view fields from its inflated layout and routes taps on
 * the calendar icon to onCalendarClicked. The constructor looks up every id and fails if a view is
 * missing or has the wrong type. It also keeps the calendar view so that unbind can detach the
 * listener it set. unbind nulls all the fragment's view fields and clears that listener, and it
 * may run only once, because it clears target.
 */
package uk.co.misatix.android.fragments.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class BookedTicketFragment_ViewBinding implements Unbinder {
  private BookedTicketFragment target;

  /**
   * Held only so that unbind can remove the click listener set on this view.
   */
  private View calendarClickView;

  public BookedTicketFragment_ViewBinding(final BookedTicketFragment target, View source) {
    this.target = target;

    View view;
    target.textViewOrderId = Utils.findRequiredViewAsType(source, R.id.text_view_order_id, "field 'textViewOrderId'", TextView.class);
    target.textViewOrderDate = Utils.findRequiredViewAsType(source, R.id.text_view_order_date, "field 'textViewOrderDate'", TextView.class);
    target.layoutPricesContainer = Utils.findRequiredViewAsType(source, R.id.layout_prices_container, "field 'layoutPricesContainer'", LinearLayout.class);
    target.textViewCustomer = Utils.findRequiredViewAsType(source, R.id.text_view_customer, "field 'textViewCustomer'", TextView.class);
    target.layoutAttendeesContainer = Utils.findRequiredViewAsType(source, R.id.layout_attendees_container, "field 'layoutAttendeesContainer'", LinearLayout.class);
    target.buttonViewActivity = Utils.findRequiredViewAsType(source, R.id.button_view_activity, "field 'buttonViewActivity'", Button.class);
    target.textViewOrganiser = Utils.findRequiredViewAsType(source, R.id.text_view_organiser, "field 'textViewOrganiser'", TextView.class);
    target.textViewRefundPolicy = Utils.findRequiredViewAsType(source, R.id.text_view_refund_policy, "field 'textViewRefundPolicy'", TextView.class);
    target.layoutDatesContainer = Utils.findRequiredViewAsType(source, R.id.layout_dates_container, "field 'layoutDatesContainer'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.textViewToolbar = Utils.findRequiredViewAsType(source, R.id.text_view_toolbar, "field 'textViewToolbar'", TextView.class);
    target.layoutDatesWrapper = Utils.findRequiredViewAsType(source, R.id.layout_dates_wrapper, "field 'layoutDatesWrapper'", RelativeLayout.class);
    target.layoutAttendeesWrapper = Utils.findRequiredViewAsType(source, R.id.layout_attendees_wrapper, "field 'layoutAttendeesWrapper'", RelativeLayout.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.text_view_status, "field 'textViewStatus'", TextView.class);
    // The calendar icon is both a bound field and a click source, so it is looked up once and then
    // cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.imageview_booked_ticket_calendar, "field 'calendarIV' and method 'onCalendarClicked'");
    target.calendarIV = Utils.castView(view, R.id.imageview_booked_ticket_calendar, "field 'calendarIV'", ImageView.class);
    calendarClickView = view;
    // DebouncingOnClickListener ignores a click that closely follows a handled one, so a quick
    // double tap does not call onCalendarClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalendarClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BookedTicketFragment target = this.target;
    // target is cleared on the first call, so a second call fails here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewOrderId = null;
    target.textViewOrderDate = null;
    target.layoutPricesContainer = null;
    target.textViewCustomer = null;
    target.layoutAttendeesContainer = null;
    target.buttonViewActivity = null;
    target.textViewOrganiser = null;
    target.textViewRefundPolicy = null;
    target.layoutDatesContainer = null;
    target.toolbar = null;
    target.progressBar = null;
    target.textViewToolbar = null;
    target.layoutDatesWrapper = null;
    target.layoutAttendeesWrapper = null;
    target.textViewStatus = null;
    target.calendarIV = null;

    // Removing the listener drops the anonymous listener's captured reference to the fragment.
    calendarClickView.setOnClickListener(null);
    calendarClickView = null;
  }
}
