/*
 * Binds the organiser and problem views of an EventToolsView and routes clicks on both to its
 * onClick method. The two views are kept in fields so that unbind can remove their listeners as
 * well as clear the target's fields.
 */
package uk.co.misatix.android.components.events;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class EventToolsView_ViewBinding implements Unbinder {
  private EventToolsView target;

  /**
   * Holds the organiser view found in the constructor, kept so unbind can detach its listener.
   */
  private View view2131362690;

  /**
   * Holds the problem view found in the constructor, kept so unbind can detach its listener.
   */
  private View view2131362728;

  public EventToolsView_ViewBinding(EventToolsView target) {
    this(target, target);
  }

  public EventToolsView_ViewBinding(final EventToolsView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.organiser, "field 'organiserTextView' and method 'onClick'");
    target.organiserTextView = Utils.castView(view, R.id.organiser, "field 'organiserTextView'", TextView.class);
    view2131362690 = view;
    // The debouncing listener drops a click that follows another in quick succession, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.problem, "field 'problemTextView' and method 'onClick'");
    target.problemTextView = Utils.castView(view, R.id.problem, "field 'problemTextView'", TextView.class);
    view2131362728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EventToolsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.organiserTextView = null;
    target.problemTextView = null;

    // Clearing the listeners detaches the anonymous handlers, which still hold the target, from
    // the views.
    view2131362690.setOnClickListener(null);
    view2131362690 = null;
    view2131362728.setOnClickListener(null);
    view2131362728 = null;
  }
}
