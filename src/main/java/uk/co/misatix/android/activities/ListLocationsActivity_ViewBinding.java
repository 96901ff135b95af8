/*
 * Wires ListLocationsActivity's views into its fields and connects three click targets: the
 * postcode row, the clear button and the current-location row. Each target uses a debouncing
 * listener that calls the matching activity method. Every lookup is required, so a layout missing
 * any of these ids fails when the binding is built. The click views are kept privately so unbind
 * can detach their listeners after clearing the activity's fields. unbind may run only once.
 */
package uk.co.misatix.android.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ListLocationsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ListLocationsActivity target;

  /**
   * Raw views that carry click listeners, kept apart from the activity's fields so unbind can
   * still detach the listeners after those fields are nulled.
   */
  private View postcodeContainerView;
  private View clearView;
  private View currentLocationView;

  @UiThread
  public ListLocationsActivity_ViewBinding(ListLocationsActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListLocationsActivity_ViewBinding(final ListLocationsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.containerView = Utils.findRequiredView(source, R.id.container, "field 'containerView'");
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingProgressBar'", ProgressBar.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.location, "field 'locationTextView'", EditText.class);
    target.resultsHeaderTextView = Utils.findRequiredViewAsType(source, R.id.results_header, "field 'resultsHeaderTextView'", TextView.class);
    target.resultsRecyclerView = Utils.findRequiredViewAsType(source, R.id.results, "field 'resultsRecyclerView'", RecyclerView.class);
    // The postcode row is both a field and a click target, so one lookup serves both, and its
    // error text names the field and the handler.
    view = Utils.findRequiredView(source, R.id.postcode_container, "field 'postcodeContainer' and method 'onPostcodeContainerClick'");
    target.postcodeContainer = view;
    postcodeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostcodeContainerClick();
      }
    });
    target.postcodeTextView = Utils.findRequiredViewAsType(source, R.id.postcode, "field 'postcodeTextView'", TextView.class);
    // Found as a plain View for the listener and cast to ImageView for the field. A view of any
    // other type fails the cast with an error naming the field.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClearTextClick'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearTextClick();
      }
    });
    target.googleLogo = Utils.findRequiredViewAsType(source, R.id.googleLogo, "field 'googleLogo'", FrameLayout.class);
    target.postcodeValueTextView = Utils.findRequiredViewAsType(source, R.id.postcode_value, "field 'postcodeValueTextView'", TextView.class);
    // The current-location row has a click handler but no field, so it is held only in
    // currentLocationView.
    view = Utils.findRequiredView(source, R.id.current_location, "method 'onCurrentLocationClick'");
    currentLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentLocationClick();
      }
    });
  }

  @Override
  public void unbind() {
    ListLocationsActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerView = null;
    target.loadingProgressBar = null;
    target.locationTextView = null;
    target.resultsHeaderTextView = null;
    target.resultsRecyclerView = null;
    target.postcodeContainer = null;
    target.postcodeTextView = null;
    target.clear = null;
    target.googleLogo = null;
    target.postcodeValueTextView = null;

    postcodeContainerView.setOnClickListener(null);
    postcodeContainerView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    currentLocationView.setOnClickListener(null);
    currentLocationView = null;

    super.unbind();
  }
}
