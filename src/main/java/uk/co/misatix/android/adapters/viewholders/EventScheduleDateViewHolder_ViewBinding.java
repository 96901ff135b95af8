/*
 * Binds the date and time TextViews of an EventScheduleDateViewHolder by id, throwing if either id
 * is missing. unbind() nulls both fields and throws if it is called after the bindings were
 * already cleared.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class EventScheduleDateViewHolder_ViewBinding implements Unbinder {
  private EventScheduleDateViewHolder target;

  public EventScheduleDateViewHolder_ViewBinding(EventScheduleDateViewHolder target, View source) {
    this.target = target;

    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    EventScheduleDateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTextView = null;
    target.timeTextView = null;
  }
}
