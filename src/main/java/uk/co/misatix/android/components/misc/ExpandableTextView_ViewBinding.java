/*
 * Binds ExpandableTextView's text and button fields and routes the button's clicks to
 * onExpandCollapseButtonClick through a DebouncingOnClickListener; unbind reverses all of it.
 */
package uk.co.misatix.android.components.misc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ExpandableTextView_ViewBinding implements Unbinder {
  private ExpandableTextView target;

  /**
   * Keeps the button so unbind can still detach its listener after the target's fields are
   * cleared.
   */
  private View view2131362274;

  @UiThread
  public ExpandableTextView_ViewBinding(ExpandableTextView target) {
    // The view is its own source, so the ids are searched among its descendants.
    this(target, target);
  }

  @UiThread
  public ExpandableTextView_ViewBinding(final ExpandableTextView target, View source) {
    this.target = target;

    View view;
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.expandable_text_view, "field 'expandableTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expand_collapse_button, "field 'expandCollapseButton' and method 'onExpandCollapseButtonClick'");
    target.expandCollapseButton = view;
    view2131362274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandCollapseButtonClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ExpandableTextView target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableTextView = null;
    target.expandCollapseButton = null;

    view2131362274.setOnClickListener(null);
    view2131362274 = null;
  }
}
