/*
 * Looks up the header's text view and its container by id in the inflated view and stores them on
 * a HeaderViewHolder. unbind sets both fields back to null and forgets the holder, so it can
 * succeed only once per binding.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.textViewContainer = Utils.findRequiredViewAsType(source, R.id.text_view_container, "field 'textViewContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HeaderViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so a double release is reported
    // instead of silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.textViewContainer = null;
  }
}
