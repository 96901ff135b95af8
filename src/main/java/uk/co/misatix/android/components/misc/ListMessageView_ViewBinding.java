/*
 * Assigns ListMessageView's title, message and retry fields from the source view. It attaches no
 * listeners, since the retry handler is set in ListMessageView itself, so unbind only clears the
 * fields.
 */
package uk.co.misatix.android.components.misc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ListMessageView_ViewBinding implements Unbinder {
  private ListMessageView target;

  @UiThread
  public ListMessageView_ViewBinding(ListMessageView target) {
    this(target, target);
  }

  @UiThread
  public ListMessageView_ViewBinding(ListMessageView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retry'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ListMessageView target = this.target;
    // Throws on a second unbind, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.retry = null;
  }
}
