/*
 * Connects the four annotated fields of a ClassSummaryView to the child views with matching ids
 * inside a source view, and clears them again on unbind. The one-argument constructor uses the
 * target itself as the source, which is the case for a custom view that inflates its own layout
 * into itself.
 */
package uk.co.misatix.android.components.booking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.RoundTipView;

public class ClassSummaryView_ViewBinding implements Unbinder {
  private ClassSummaryView target;

  public ClassSummaryView_ViewBinding(ClassSummaryView target) {
    this(target, target);
  }

  public ClassSummaryView_ViewBinding(ClassSummaryView target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of a different type, fails here with the
    // quoted field name in the error message.
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.textview_day, "field 'dayTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.textview_time, "field 'timeTextView'", TextView.class);
    target.remainingSessionsTextView = Utils.findRequiredViewAsType(source, R.id.textview_remaining_sessions, "field 'remainingSessionsTextView'", TextView.class);
    target.roundTipView = Utils.findRequiredViewAsType(source, R.id.round_tip, "field 'roundTipView'", RoundTipView.class);
  }

  @Override
  public void unbind() {
    ClassSummaryView target = this.target;
    // Only the first unbind succeeds. It nulls target, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayTextView = null;
    target.timeTextView = null;
    target.remainingSessionsTextView = null;
    target.roundTipView = null;
  }
}
