/*
 * Binds the distance screen. The toolbar and the unit view go into the fragment's fields, and the
 * done view gets a debounced listener that calls onDoneClick. unbind nulls both fields, detaches
 * that listener, and throws if it runs a second time.
 */
package uk.co.misatix.android.fragments.navigation;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.profile.ProfileDistanceUnitView;

public class DistanceFragment_ViewBinding implements Unbinder {
  private DistanceFragment target;

  private View view2131362216;

  public DistanceFragment_ViewBinding(final DistanceFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.distanceUnitView = Utils.findRequiredViewAsType(source, R.id.distance_unit, "field 'distanceUnitView'", ProfileDistanceUnitView.class);
    // The fragment has no field for the done view, so view2131362216 is the only reference unbind
    // has for removing its listener.
    view = Utils.findRequiredView(source, R.id.done, "method 'onDoneClick'");
    view2131362216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    DistanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.distanceUnitView = null;

    view2131362216.setOnClickListener(null);
    view2131362216 = null;
  }
}
