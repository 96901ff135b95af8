/*
 * Runs the ticket-quantity step of a booking: a list of prices whose selected quantities the user
 * changes, with a summary panel, organiser details, optional pricing notes and a discount banner.
 * newInstance hands in the ticket, listener, promotion and class info as plain fields and builds
 * the adapter, which calls back into updatePricing for each change. updatePricing checks the new
 * quantity, writes it to the pricing and the ticket, tells the booking listener and redraws the
 * summary from the host's summary. The host must be a BookingActivity, since the summary is read
 * from it at creation, on resume and after every change.
 */
package uk.co.misatix.android.fragments.booking;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.WebActivity;
import uk.co.misatix.android.activities.booking.BookingActivity;
import uk.co.misatix.android.activities.listeners.BookingListener;
import uk.co.misatix.android.adapters.QuantitiesAdapter;
import uk.co.misatix.android.adapters.listeners.UpdatePricingListener;
import uk.co.misatix.android.api.responses.FreeTrialResponse;
import uk.co.misatix.android.components.booking.SummaryView;
import uk.co.misatix.android.components.misc.DiscountView;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.booking.BaseTicket;
import uk.co.misatix.android.models.booking.Pricing;
import uk.co.misatix.android.models.promotion.Promotion;
import uk.co.misatix.android.util.RemoteImageSize;

public class QuantitiesFragment extends BaseFragment implements UpdatePricingListener {

  @BindView(R.id.textview_quantity_terms) TextView termsTV;
  @BindView(R.id.textview_quantity_privacy) TextView privacyTV;
  @BindView(R.id.recyclerview_quantities) RecyclerView quantitiesRecyclerView;
  @BindView(R.id.layout_summary_container) SummaryView layoutSummaryContainer;
  @BindView(R.id.button_continue) AppCompatButton buttonContinue;
  @BindView(R.id.layout_button_container) FrameLayout layoutButtonContainer;
  @BindView(R.id.text_view_pricing_notes) TextView textViewPricingNotes;
  @BindView(R.id.layout_pricing_notes_container) LinearLayout layoutPricingNotesContainer;
  @BindView(R.id.image_view_organiser_logo) ImageView imageViewOrganiserLogo;
  @BindView(R.id.text_view_organiser_information) TextView textViewOrganiserInformation;
  @BindView(R.id.layout_discount) DiscountView layoutDiscount;
  @BindView(R.id.layout_container) LinearLayout layoutContainer;

  /**
   * These fields are set only by newInstance, not through fragment arguments, so an instance built
   * any other way has them null.
   */
  private BookingListener bookingListener;
  private BaseTicket baseTicket;
  private boolean showPriceGuarantee;
  private QuantitiesAdapter quantitiesAdapter;
  private BookingActivity.Summary summary;
  private Unbinder unbinder;
  private Promotion promotion;
  private FreeTrialResponse.ClassInfo classInfo;
  private boolean isFree;

  public static QuantitiesFragment newInstance(BookingListener bookingListener, BaseTicket baseTicket,
      boolean showPriceGuarantee, Promotion promotion, boolean isFree, FreeTrialResponse.ClassInfo classInfo) {
    QuantitiesFragment quantitiesFragment = new QuantitiesFragment();
    quantitiesFragment.bookingListener = bookingListener;
    quantitiesFragment.baseTicket = baseTicket;
    quantitiesFragment.showPriceGuarantee = showPriceGuarantee;
    // The adapter gets the remaining ticket count at creation and this fragment as its pricing
    // listener, which routes each row change to updatePricing.
    quantitiesFragment.quantitiesAdapter =
        new QuantitiesAdapter(baseTicket.getRemainingTickets(), quantitiesFragment);
    quantitiesFragment.promotion = promotion;
    quantitiesFragment.isFree = isFree;
    quantitiesFragment.classInfo = classInfo;
    return quantitiesFragment;
  }

  /**
   * Pushes the ticket's current pricing list into the adapter so the rows show the latest
   * quantities.
   */
  private void refreshView() {
    quantitiesAdapter.setPricing(baseTicket.getPricing());
  }

  @OnClick(R.id.button_continue)
  public void onContinueClicked() {
    // The sibling check runs first, so a selection with a sibling problem shows the dialog even
    // when tickets are chosen; with no selected tickets the button does nothing.
    if (baseTicket.hasSiblingIssue()) {
      createAndShowDialog("Sibling tickets can only be selected when a full price child ticket is also chosen.",
          "OK", null);
    } else if (baseTicket.hasSelectedTickets()) {
      bookingListener.onContinueToHub();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_quantities, container, false);

    unbinder = ButterKnife.bind(this, rootView);

    LinearLayoutManager layoutManager =
        new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
    quantitiesRecyclerView.setLayoutManager(layoutManager);
    quantitiesRecyclerView.setAdapter(quantitiesAdapter);

    // The cast fails with a ClassCastException if the host is another activity type; a null host
    // raises the RuntimeException below.
    BookingActivity hostActivity = (BookingActivity) getActivity();

    if (hostActivity != null) {
      summary = hostActivity.getTicketSummary();
    } else {
      throw new RuntimeException(
          "Can't get ticket summary, QuantitiesFragment has no BaseBookingActivity.");
    }

    // Organiser logo
    if (summary.getActivity().organiser.getLogoURL() != null) {
      // Loads a thumbnail-sized version of the logo; the same drawable serves as placeholder and
      // error image, and fit with centerCrop scales it to the view once it has been measured.
      String thumbnailLogoUrl = RemoteImageSize.getThumbnailImage(summary.getActivity().organiser.getLogoURL());
      RequestCreator logoRequest = Picasso.with(this.getContext()).load(thumbnailLogoUrl);
      logoRequest.placeholder(R.drawable.placeholder_organiser);
      logoRequest.error(R.drawable.placeholder_organiser);
      logoRequest.fit();
      logoRequest.centerCrop();
      logoRequest.into(imageViewOrganiserLogo);
    } else {
      // No organiser logo, show the default placeholder
      RequestCreator logoRequest = Picasso.with(this.getContext()).load(R.drawable.placeholder_d);
      logoRequest.fit();
      logoRequest.centerCrop();
      logoRequest.into(imageViewOrganiserLogo);
    }

    // Pricing notes
    if (baseTicket.getNotes() != null) {
      // A null note hides the whole container, but an empty string still leaves it visible.
      textViewPricingNotes.setText(baseTicket.getNotes());
    } else {
      layoutPricingNotesContainer.setVisibility(View.GONE);
    }

    // Organiser information
    textViewOrganiserInformation.setText(String.format("Fieldbook has partnered with %s to take bookings on their " +
                "behalf.",
      summary.getActivity().organiser.getName()));

    // pricing
    layoutSummaryContainer.setupView(summary, promotion, classInfo, Integer.MIN_VALUE, bookingListener);

    // The discount view is only ever made visible here; without a promotion banner it keeps
    // whatever visibility the layout gives it.
    if (promotion != null && promotion.getBanner() != null) {
      layoutDiscount.setVisibility(View.VISIBLE);
      layoutDiscount.setupView(promotion);
    }

    // Preselects one of the first price so the screen opens with a selection, unless quantities
    // are already chosen. Lists that are null or empty are left alone.
    if (baseTicket.getPricing() != null && baseTicket.getPricing().size() > 0
        && !baseTicket.hasSelectedTickets()) {
      baseTicket.getPricing().get(0).setSelectedQuantity(1);
    }

    // Reports the ticket to the listener even when nothing was preselected, so the host starts
    // from the current selection.
    bookingListener.onSelectedTicketQuantities(baseTicket);

    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound views and click listeners; views must not be touched between this call and
    // the next onCreateView.
    unbinder.unbind();
  }

  @OnClick(R.id.textview_quantity_privacy)
  public void onPrivacyClicked() {
    startActivity(WebActivity.createIntent(getActivity(), getString(R.string.booking_privacy_policy),
        "https://fieldbook.example/app/privacy-policy.html"));
  }

  @Override public void onResume() {
    super.onResume();

    // Re-applies the pricing and rereads the summary each time the screen returns, picking up
    // changes made while another screen was shown.
    if (baseTicket != null) {
      refreshView();
    }

    reloadSummary();
  }

  @OnClick(R.id.textview_quantity_terms)
  public void onTermsClicked() {
    startActivity(WebActivity.createIntent(getActivity(), getString(R.string.booking_terms_conditions),
        "https://fieldbook.example/app/terms-of-service.html"));
  }

  /**
   * Public so the host can refresh the summary panel; it rereads the summary from the host instead
   * of using the cached field, and needs the views to be bound.
   */
  public void reloadSummary() {
    BookingActivity hostActivity = (BookingActivity) getActivity();
    if (hostActivity != null) {
      summary = hostActivity.getTicketSummary();
    } else {
      throw new RuntimeException(
          "Can't get ticket summary, QuantitiesFragment has no BaseBookingActivity.");
    }

    // Integer.MIN_VALUE is passed wherever no quantity has just changed; only updatePricing passes
    // a real new quantity.
    layoutSummaryContainer.setupView(summary, promotion, classInfo, Integer.MIN_VALUE, bookingListener);
  }

  /**
   * Public entry point for the host to show the empty-selection dialog on this screen.
   */
  public void showMinimumSelectionError() {
    createAndShowDialog("You must select at least 1 ticket", "OK", null);
  }

  @Override public void updatePricing(Pricing pricing, int newQuantity) {

    // Out-of-range quantities only show a dialog and return, leaving the pricing, the ticket and
    // the listener untouched.
    if (newQuantity < 0) {
      createAndShowDialog("You can't select less than 0 tickets", "OK", null);
      return;
    }

    // The upper limit is the smaller of the remaining tickets and 9: with 4 remaining, a request
    // for 5 is refused with "more than 4"; with 20 remaining, anything above 9 is refused.
    int maxTickets = Math.min(baseTicket.getRemainingTickets(), 9);

    if (newQuantity > maxTickets) {
      createAndShowDialog("You can't select more than " + maxTickets + " tickets", "OK", null);
      return;
    }

    // The row is updated before baseTicket.updatePricing, so the ticket receives the row already
    // holding its new quantity.
    pricing.setSelectedQuantity(newQuantity);
    baseTicket.updatePricing(pricing);

    bookingListener.onSelectedTicketQuantities(baseTicket);

    // The summary is fetched only after the listener has been told of the change, then passed to
    // the summary view together with the new quantity.
    BookingActivity hostActivity = (BookingActivity) getActivity();

    if (hostActivity != null) {
      summary = hostActivity.getTicketSummary();
    } else {
      throw new RuntimeException(
          "Can't get ticket summary, QuantitiesFragment has no BaseBookingActivity.");
    }

    layoutSummaryContainer.setupView(summary, promotion, classInfo, newQuantity, bookingListener);

    // Tells the adapter the quantity changed, so the rows redraw after the summary has been
    // updated.
    quantitiesAdapter.notifyPricingQuantityChanged();
  }
}
