/*
 * Binds a DateBoxCardViewHolder to its layout by looking up four SingleDateView children and a
 * RelativeLayout container under the source view. It attaches a click listener to the container
 * that calls the holder's onPickDateClick. It also collects the four date views into the holder's
 * dateViewsList. unbind() reverses every step: it clears the assigned fields, removes the click
 * listener, and can run only once per binding.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.events.SingleDateView;

public class DateBoxCardViewHolder_ViewBinding implements Unbinder {
  private DateBoxCardViewHolder target;

  /**
   * Keeps the container view after binding so unbind() can still remove its click listener after
   * the holder's fields are cleared.
   */
  private View view7f0a0394;

  public DateBoxCardViewHolder_ViewBinding(DateBoxCardViewHolder target, View source) {
    this.target = target;

    View view;
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", SingleDateView.class);
    target.tomorrow = Utils.findRequiredViewAsType(source, R.id.tomorrow, "field 'tomorrow'", SingleDateView.class);
    target.next_one = Utils.findRequiredViewAsType(source, R.id.next_one, "field 'next_one'", SingleDateView.class);
    target.next_second = Utils.findRequiredViewAsType(source, R.id.next_second, "field 'next_second'", SingleDateView.class);
    // findRequiredView throws if the id is absent, and the description string names both the field
    // and the method for that error message.
    view = Utils.findRequiredView(source, R.id.pick_a_date_container, "field 'pickADateContainer' and method 'onPickDateClick'");
    // The view found above is checked and cast to RelativeLayout; a different view type fails
    // here.
    target.pickADateContainer = Utils.castView(view, R.id.pick_a_date_container, "field 'pickADateContainer'", RelativeLayout.class);
    view7f0a0394 = view;
    // Butter Knife's debouncing listener suppresses rapid repeat taps, so a burst of taps gives
    // one onPickDateClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickDateClick();
      }
    });
    // The same four ids are looked up again, so the list holds the same view instances as the
    // single fields, in the order today, tomorrow, next_one, next_second.
    target.dateViewsList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.today, "field 'dateViewsList'", SingleDateView.class),
        Utils.findRequiredViewAsType(source, R.id.tomorrow, "field 'dateViewsList'", SingleDateView.class),
        Utils.findRequiredViewAsType(source, R.id.next_one, "field 'dateViewsList'", SingleDateView.class),
        Utils.findRequiredViewAsType(source, R.id.next_second, "field 'dateViewsList'", SingleDateView.class));
  }

  @Override
  public void unbind() {
    DateBoxCardViewHolder target = this.target;
    // A second unbind() call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.today = null;
    target.tomorrow = null;
    target.next_one = null;
    target.next_second = null;
    target.pickADateContainer = null;
    target.dateViewsList = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    view7f0a0394.setOnClickListener(null);
    view7f0a0394 = null;
  }
}
