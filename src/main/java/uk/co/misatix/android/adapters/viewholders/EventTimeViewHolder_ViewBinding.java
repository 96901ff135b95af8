/*
 * Binds the time TextView and the RoundTipView of an EventTimeViewHolder by id, throwing on a
 * missing id or a wrong view type. unbind() clears both fields and refuses to run twice.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.RoundTipView;

public class EventTimeViewHolder_ViewBinding implements Unbinder {
  private EventTimeViewHolder target;

  public EventTimeViewHolder_ViewBinding(EventTimeViewHolder target, View source) {
    this.target = target;

    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.textview_time, "field 'timeTextView'", TextView.class);
    target.roundTipView = Utils.findRequiredViewAsType(source, R.id.round_tip, "field 'roundTipView'", RoundTipView.class);
  }

  @Override
  public void unbind() {
    EventTimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTextView = null;
    target.roundTipView = null;
  }
}
