/*
 * Looks up the title, times and days views in the inflated layout and assigns them to the
 * fragment's fields. On unbind it nulls those fields and drops the fragment reference.
 */
package uk.co.misatix.android.fragments.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ClassDaySelectorFragment_ViewBinding implements Unbinder {
  private ClassDaySelectorFragment target;

  public ClassDaySelectorFragment_ViewBinding(ClassDaySelectorFragment target, View source) {
    this.target = target;

    // Each lookup fails with its quoted field description if the id is missing or the view has
    // another type.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'titleTextView'", TextView.class);
    target.timesTextView = Utils.findRequiredViewAsType(source, R.id.textview_times, "field 'timesTextView'", TextView.class);
    target.daysRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_days, "field 'daysRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassDaySelectorFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.timesTextView = null;
    target.daysRecyclerView = null;
  }
}
