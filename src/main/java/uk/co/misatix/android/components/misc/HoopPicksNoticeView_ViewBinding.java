/*
 * Assigns the notice view's title, message and background fields from the source view and attaches
 * a debouncing click listener to the dismiss view that calls onDismissClick. unbind clears the
 * fields and that listener.
 */
package uk.co.misatix.android.components.misc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class HoopPicksNoticeView_ViewBinding implements Unbinder {
  private HoopPicksNoticeView target;

  private View view2131362209;

  @UiThread
  public HoopPicksNoticeView_ViewBinding(HoopPicksNoticeView target) {
    this(target, target);
  }

  /**
   * findRequiredView throws if an id is missing, so each of these views must be in the layout. The
   * dismiss view gets no field, only the listener.
   */
  @UiThread
  public HoopPicksNoticeView_ViewBinding(final HoopPicksNoticeView target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageTextView'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dismiss, "method 'onDismissClick'");
    // Keeps the dismiss view so unbind can remove its listener, since no field of the target holds
    // it.
    view2131362209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HoopPicksNoticeView target = this.target;
    // Guards against a double unbind: target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.messageTextView = null;
    target.background = null;

    view2131362209.setOnClickListener(null);
    view2131362209 = null;
  }
}
