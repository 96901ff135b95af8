/*
 * Binds SearchLocationFragment's view fields from an inflated tree, routes the clicks of four
 * views to its handler methods, and undoes both on unbind. Each clickable view is fetched once
 * with findRequiredView, cast for its field, kept in a private field, and given a
 * DebouncingOnClickListener that calls the matching handler. Keeping those view references is what
 * lets unbind detach the listeners after the fragment's fields are nulled. Lookups throw if an id
 * is missing or has the wrong view type, and a second unbind throws IllegalStateException.
 */
package uk.co.misatix.android.fragments.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class SearchLocationFragment_ViewBinding implements Unbinder {
  private SearchLocationFragment target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View currentLocationView;
  private View postcodeContainerView;
  private View closeView;
  private View resetView;

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public SearchLocationFragment_ViewBinding(final SearchLocationFragment target, View source) {
    this.target = target;

    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.edit_text_search, "field 'editTextSearch'", EditText.class);
    View view;
    // The lookup message names both the field and the handler, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.text_view_current_location, "field 'textViewCurrentLocation' and method 'onCurrentLocationClick'");
    target.textViewCurrentLocation = Utils.castView(view, R.id.text_view_current_location, "field 'textViewCurrentLocation'", TextView.class);
    currentLocationView = view;
    // ButterKnife's debouncing drops a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap calls onCurrentLocationClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentLocationClick();
      }
    });
    target.textViewHome = Utils.findRequiredViewAsType(source, R.id.text_view_home, "field 'textViewHome'", TextView.class);
    target.textViewPostcode = Utils.findRequiredViewAsType(source, R.id.text_view_postcode, "field 'textViewPostcode'", TextView.class);
    target.textViewResultsHeader = Utils.findRequiredViewAsType(source, R.id.text_view_results_header, "field 'textViewResultsHeader'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.googleLogo = Utils.findRequiredViewAsType(source, R.id.google_logo, "field 'googleLogo'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_postcode_container, "field 'layoutPostcodeContainer' and method 'onPostcodeContainerClick'");
    target.layoutPostcodeContainer = Utils.castView(view, R.id.layout_postcode_container, "field 'layoutPostcodeContainer'", RelativeLayout.class);
    postcodeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostcodeContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_close, "field 'imageViewClose' and method 'onCloseClick'");
    target.imageViewClose = Utils.castView(view, R.id.image_view_close, "field 'imageViewClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_reset, "field 'textViewReset' and method 'onResetTextClick'");
    target.textViewReset = Utils.castView(view, R.id.text_view_reset, "field 'textViewReset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetTextClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchLocationFragment target = this.target;
    // Guards against a second unbind; the target is dropped before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextSearch = null;
    target.textViewCurrentLocation = null;
    target.textViewHome = null;
    target.textViewPostcode = null;
    target.textViewResultsHeader = null;
    target.recyclerView = null;
    target.googleLogo = null;
    target.layoutPostcodeContainer = null;
    target.imageViewClose = null;
    target.textViewReset = null;

    // The listeners still reach the fragment through the captured target, so they are detached
    // before the view references are dropped.
    currentLocationView.setOnClickListener(null);
    currentLocationView = null;
    postcodeContainerView.setOnClickListener(null);
    postcodeContainerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
