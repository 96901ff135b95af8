/*
 * Connects EventDaySelectorFragment's title and list fields to views in an inflated layout, and
 * clears them again when it is unbound. The fragment holds it as its Unbinder.
 */
package uk.co.misatix.android.fragments.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class EventDaySelectorFragment_ViewBinding implements Unbinder {
  private EventDaySelectorFragment target;

  public EventDaySelectorFragment_ViewBinding(EventDaySelectorFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type; the quoted text names the field
    // in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'titleTextView'", TextView.class);
    target.daysRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_days, "field 'daysRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventDaySelectorFragment target = this.target;
    // Unbinding works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.daysRecyclerView = null;
  }
}
