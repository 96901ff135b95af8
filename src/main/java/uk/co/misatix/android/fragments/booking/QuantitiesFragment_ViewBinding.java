/*
 * Connects a QuantitiesFragment to its inflated layout. The constructor finds each required view
 * by id, checks its type, stores it in the fragment's fields and wires the three clickable views
 * to the fragment's click methods. unbind reverses this by clearing the fields and listeners, and
 * it may run only once per binding.
 */
package uk.co.misatix.android.fragments.booking;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.booking.SummaryView;
import uk.co.misatix.android.components.misc.DiscountView;

public class QuantitiesFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; null afterwards marks the binding as cleared.
   */
  private QuantitiesFragment target;

  /**
   * The clickable views are kept here so unbind can remove their click listeners after the
   * fragment's fields have been cleared.
   */
  private View view2131363282;
  private View view2131363279;
  private View view2131361966;

  public QuantitiesFragment_ViewBinding(final QuantitiesFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail with this description, and castView fails the same
    // way if the view is not a TextView; the terms text is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.textview_quantity_terms, "field 'termsTV' and method 'onTermsClicked'");
    target.termsTV = Utils.castView(view, R.id.textview_quantity_terms, "field 'termsTV'", TextView.class);
    view2131363282 = view;
    // The debouncing listener drops further clicks that arrive before the main thread has finished
    // handling the current one, so a quick double tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_quantity_privacy, "field 'privacyTV' and method 'onPrivacyClicked'");
    target.privacyTV = Utils.castView(view, R.id.textview_quantity_privacy, "field 'privacyTV'", TextView.class);
    view2131363279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyClicked();
      }
    });
    // Views with no click handler are looked up and type-checked in a single call.
    target.quantitiesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_quantities, "field 'quantitiesRecyclerView'", RecyclerView.class);
    target.layoutSummaryContainer = Utils.findRequiredViewAsType(source, R.id.layout_summary_container, "field 'layoutSummaryContainer'", SummaryView.class);
    view = Utils.findRequiredView(source, R.id.button_continue, "field 'buttonContinue' and method 'onContinueClicked'");
    target.buttonContinue = Utils.castView(view, R.id.button_continue, "field 'buttonContinue'", AppCompatButton.class);
    view2131361966 = view;
    // The continue button routes to onContinueClicked, which holds the sibling and selection
    // checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked();
      }
    });
    target.layoutButtonContainer = Utils.findRequiredViewAsType(source, R.id.layout_button_container, "field 'layoutButtonContainer'", FrameLayout.class);
    target.textViewPricingNotes = Utils.findRequiredViewAsType(source, R.id.text_view_pricing_notes, "field 'textViewPricingNotes'", TextView.class);
    target.layoutPricingNotesContainer = Utils.findRequiredViewAsType(source, R.id.layout_pricing_notes_container, "field 'layoutPricingNotesContainer'", LinearLayout.class);
    target.imageViewOrganiserLogo = Utils.findRequiredViewAsType(source, R.id.image_view_organiser_logo, "field 'imageViewOrganiserLogo'", ImageView.class);
    target.textViewOrganiserInformation = Utils.findRequiredViewAsType(source, R.id.text_view_organiser_information, "field 'textViewOrganiserInformation'", TextView.class);
    target.layoutDiscount = Utils.findRequiredViewAsType(source, R.id.layout_discount, "field 'layoutDiscount'", DiscountView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuantitiesFragment target = this.target;
    // A second call finds the target null and throws, so unbind must run exactly once per binding,
    // as onDestroyView does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the destroyed view hierarchy once its
    // view is gone.
    target.termsTV = null;
    target.privacyTV = null;
    target.quantitiesRecyclerView = null;
    target.layoutSummaryContainer = null;
    target.buttonContinue = null;
    target.layoutButtonContainer = null;
    target.textViewPricingNotes = null;
    target.layoutPricingNotesContainer = null;
    target.imageViewOrganiserLogo = null;
    target.textViewOrganiserInformation = null;
    target.layoutDiscount = null;
    target.layoutContainer = null;

    // Listeners are removed so the detached views no longer reference the fragment through their
    // click callbacks.
    view2131363282.setOnClickListener(null);
    view2131363282 = null;
    view2131363279.setOnClickListener(null);
    view2131363279 = null;
    view2131361966.setOnClickListener(null);
    view2131361966 = null;
  }
}
