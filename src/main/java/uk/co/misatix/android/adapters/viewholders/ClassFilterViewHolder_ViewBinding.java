/*
 * Binds a filter row's views to the fields of a ClassFilterViewHolder and sends taps on them to
 * the holder's two click handlers. The constructor looks up each view by id in the source view and
 * casts it into a holder field. Taps on the location text, layout and image call
 * onLayoutLocationClick, and taps on the filters text, layout and image call
 * onLayoutCategoryClick. The reset image and the filter-action text are bound as fields only.
 * Every view that gets a listener is also kept privately, so unbind can detach the listeners and
 * clear the fields; unbind may run only once.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ClassFilterViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which also marks the bindings as cleared.
   */
  private ClassFilterViewHolder target;

  /**
   * Views that carry click listeners are held here only so unbind can remove those listeners
   * again.
   */
  private View view7f0a0142;

  private View view7f0a0539;

  private View view7f0a02ae;

  private View view7f0a02ac;

  private View view7f0a0240;

  private View view7f0a0141;

  public ClassFilterViewHolder_ViewBinding(final ClassFilterViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source view; the message names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.text_view_location, "field 'textViewLocation' and method 'onLayoutLocationClick'");
    target.textViewLocation = Utils.castView(view, R.id.text_view_location, "field 'textViewLocation'", TextView.class);
    view7f0a0142 = view;
    // The debouncing listener drops a rapid second tap, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_location, "field 'layoutLocation' and method 'onLayoutLocationClick'");
    target.layoutLocation = Utils.castView(view, R.id.layout_location, "field 'layoutLocation'", RelativeLayout.class);
    view7f0a0240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_filters, "field 'textViewFilters' and method 'onLayoutCategoryClick'");
    target.textViewFilters = Utils.castView(view, R.id.text_view_filters, "field 'textViewFilters'", TextView.class);
    view7f0a0539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutCategoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_filters, "field 'layoutFilters' and method 'onLayoutCategoryClick'");
    target.layoutFilters = Utils.castView(view, R.id.layout_filters, "field 'layoutFilters'", RelativeLayout.class);
    view7f0a02ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutCategoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_filters, "field 'imageViewFilters' and method 'onLayoutCategoryClick'");
    target.imageViewFilters = Utils.castView(view, R.id.image_view_filters, "field 'imageViewFilters'", ImageView.class);
    view7f0a02ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutCategoryClick();
      }
    });
    // These two views get no listener, so unbind only has to null their fields.
    target.imageViewReset = Utils.findRequiredViewAsType(source, R.id.image_view_reset, "field 'imageViewReset'", ImageView.class);
    target.textViewFilterAction = Utils.findRequiredViewAsType(source, R.id.text_view_filter_action, "field 'textViewFilterAction'", TextView.class);
    // The location image is never stored on the holder; it is looked up only to attach the
    // location handler.
    view = Utils.findRequiredView(source, R.id.image_view_location, "method 'onLayoutLocationClick'");
    view7f0a0141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutLocationClick();
      }
    });
  }

  @Override
  public void unbind() {
    ClassFilterViewHolder target = this.target;
    // A second unbind throws here instead of failing on the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewLocation = null;
    target.layoutLocation = null;
    target.textViewFilters = null;
    target.layoutFilters = null;
    target.imageViewFilters = null;
    target.imageViewReset = null;
    target.textViewFilterAction = null;

    // Each anonymous listener captures the holder, so detaching it stops the view from keeping the
    // holder alive.
    view7f0a0142.setOnClickListener(null);
    view7f0a0142 = null;
    view7f0a0240.setOnClickListener(null);
    view7f0a0240 = null;
    view7f0a0539.setOnClickListener(null);
    view7f0a0539 = null;
    view7f0a02ac.setOnClickListener(null);
    view7f0a02ac = null;
    view7f0a02ae.setOnClickListener(null);
    view7f0a02ae = null;
    view7f0a0141.setOnClickListener(null);
    view7f0a0141 = null;
  }
}
