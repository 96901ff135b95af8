/*
 * Wires the expand-search button of a FilterCardTipViewHolder to onExpandSearchButtonClick, and
 * binds no fields. unbind() removes the button's click listener and throws if it is called twice.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class FilterCardTipViewHolder_ViewBinding implements Unbinder {
  private FilterCardTipViewHolder target;

  /**
   * Keeps the button so unbind() can detach its listener.
   */
  private View view7f0a01e3;

  public FilterCardTipViewHolder_ViewBinding(final FilterCardTipViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.expand_search_button, "method 'onExpandSearchButtonClick'");
    view7f0a01e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked button, and it is passed through to the holder.
        target.onExpandSearchButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No holder fields are bound here, so clearing target is the only state to reset before the
    // listener.
    target = null;

    view7f0a01e3.setOnClickListener(null);
    view7f0a01e3 = null;
  }
}
