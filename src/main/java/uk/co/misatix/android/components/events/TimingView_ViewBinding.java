/*
 * Fills TimingView's three view fields and routes taps on the icon to onCalendarClicked through a
 * debouncing listener. The constructor throws if any view is missing or has the wrong type. unbind
 * nulls the fields and detaches the listener, and may run only once.
 */
package uk.co.misatix.android.components.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class TimingView_ViewBinding implements Unbinder {
  private TimingView target;

  /**
   * Keeps the icon view so unbind can detach its listener after the target's fields are cleared.
   */
  private View view2131362340;

  public TimingView_ViewBinding(TimingView target) {
    this(target, target);
  }

  public TimingView_ViewBinding(final TimingView target, View source) {
    this.target = target;

    View view;
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.text_view_time, "field 'textViewTime'", TextView.class);
    // The view is fetched once as a plain View, so the same instance gets both the typed field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.image_view_icon, "field 'calendarIV' and method 'onCalendarClicked'");
    target.calendarIV = Utils.castView(view, R.id.image_view_icon, "field 'calendarIV'", ImageView.class);
    view2131362340 = view;
    // DebouncingOnClickListener ignores a tap that arrives before an earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCalendarClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TimingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDate = null;
    target.textViewTime = null;
    target.calendarIV = null;

    // Detaching the listener drops the anonymous class's reference to the target before the view
    // reference is cleared.
    view2131362340.setOnClickListener(null);
    view2131362340 = null;
  }
}
