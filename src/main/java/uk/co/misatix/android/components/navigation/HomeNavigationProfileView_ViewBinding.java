/*
 * Connects each bound field of HomeNavigationProfileView to its view in the layout, and later
 * detaches those fields again. The constructor looks up every view by id and type and stores it on
 * the target. unbind clears the same fields and the target reference, so the binding can be
 * released only once.
 */
package uk.co.misatix.android.components.navigation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class HomeNavigationProfileView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; set to null by unbind so a second call can be detected.
   */
  private HomeNavigationProfileView target;

  /**
   * Uses the view itself as the root to search, which works because its layout is inflated into
   * it.
   */
  public HomeNavigationProfileView_ViewBinding(HomeNavigationProfileView target) {
    this(target, target);
  }

  /**
   * Each lookup fails with an exception if the id is missing or the view has another type; the
   * quoted field name is only used in that error message.
   */
  public HomeNavigationProfileView_ViewBinding(HomeNavigationProfileView target, View source) {
    this.target = target;

    target.distanceContainer = Utils.findRequiredViewAsType(source, R.id.distance_container, "field 'distanceContainer'", LinearLayout.class);
    target.postcodeContainer = Utils.findRequiredViewAsType(source, R.id.postcode_container, "field 'postcodeContainer'", LinearLayout.class);
    target.detailsContainer = Utils.findRequiredViewAsType(source, R.id.details_container, "field 'detailsContainer'", LinearLayout.class);
    target.ticketsContainer = Utils.findRequiredViewAsType(source, R.id.tickets_container, "field 'ticketsContainer'", LinearLayout.class);
    target.agesContainer = Utils.findRequiredViewAsType(source, R.id.ages_container, "field 'agesContainer'", LinearLayout.class);
    target.shareContainer = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'shareContainer'", LinearLayout.class);
    target.textViewAccountTitle = Utils.findRequiredViewAsType(source, R.id.account_title, "field 'textViewAccountTitle'", TextView.class);
    target.textViewDetailsValue = Utils.findRequiredViewAsType(source, R.id.your_details_value, "field 'textViewDetailsValue'", TextView.class);
    target.textViewPostcodeValue = Utils.findRequiredViewAsType(source, R.id.postcode_value, "field 'textViewPostcodeValue'", TextView.class);
    target.textViewDistanceUnitValue = Utils.findRequiredViewAsType(source, R.id.distance_unit_value, "field 'textViewDistanceUnitValue'", TextView.class);
    target.textViewDetails = Utils.findRequiredViewAsType(source, R.id.your_details, "field 'textViewDetails'", TextView.class);
    target.textViewPostcode = Utils.findRequiredViewAsType(source, R.id.postcode, "field 'textViewPostcode'", TextView.class);
    target.textViewDistanceUnit = Utils.findRequiredViewAsType(source, R.id.distance_unit, "field 'textViewDistanceUnit'", TextView.class);
    target.textViewAges = Utils.findRequiredViewAsType(source, R.id.ages, "field 'textViewAges'", TextView.class);
    target.textViewTickets = Utils.findRequiredViewAsType(source, R.id.text_view_tickets, "field 'textViewTickets'", TextView.class);
    target.textViewAgesValue = Utils.findRequiredViewAsType(source, R.id.ages_value, "field 'textViewAgesValue'", TextView.class);
    target.textViewTicketsNumber = Utils.findRequiredViewAsType(source, R.id.text_view_tickets_number, "field 'textViewTicketsNumber'", TextView.class);
    target.paymentMethodsContainer = Utils.findRequiredViewAsType(source, R.id.payment_methods_container, "field 'paymentMethodsContainer'", LinearLayout.class);
    target.textViewPaymentMethods = Utils.findRequiredViewAsType(source, R.id.text_view_payment_methods, "field 'textViewPaymentMethods'", TextView.class);
    target.shareTV = Utils.findRequiredViewAsType(source, R.id.textview_profile_share, "field 'shareTV'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeNavigationProfileView target = this.target;
    // A second unbind call is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distanceContainer = null;
    target.postcodeContainer = null;
    target.detailsContainer = null;
    target.ticketsContainer = null;
    target.agesContainer = null;
    target.shareContainer = null;
    target.textViewAccountTitle = null;
    target.textViewDetailsValue = null;
    target.textViewPostcodeValue = null;
    target.textViewDistanceUnitValue = null;
    target.textViewDetails = null;
    target.textViewPostcode = null;
    target.textViewDistanceUnit = null;
    target.textViewAges = null;
    target.textViewTickets = null;
    target.textViewAgesValue = null;
    target.textViewTicketsNumber = null;
    target.paymentMethodsContainer = null;
    target.textViewPaymentMethods = null;
    target.shareTV = null;
  }
}
