/*
 * Connects EventScheduleActivity's recycler view, notes container and notes text to its fields,
 * searching the window's decor view when no root is given. No click listeners are set, so unbind
 * only clears the three fields before calling the base unbind. A second unbind throws
 * IllegalStateException.
 */
package uk.co.misatix.android.activities.events;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity_ViewBinding;

public class EventScheduleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EventScheduleActivity target;

  public EventScheduleActivity_ViewBinding(EventScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventScheduleActivity_ViewBinding(EventScheduleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The notes container is bound as a plain View, so no cast is applied.
    target.notesContainer = Utils.findRequiredView(source, R.id.notes_container, "field 'notesContainer'");
    target.notesTextView = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling target before clearing the fields makes a repeated unbind fail at the check.
    EventScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.notesContainer = null;
    target.notesTextView = null;

    super.unbind();
  }
}
