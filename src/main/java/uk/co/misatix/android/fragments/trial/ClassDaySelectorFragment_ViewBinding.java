/*
 * Looks up the disclaimer text and the classes list in the inflated layout and assigns them to the
 * fragment; unbind sets both fields back to null.
 */
package uk.co.misatix.android.fragments.trial;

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

    // Both lookups throw if the layout lacks the view or the view has the wrong type.
    target.disclaimerTextView = Utils.findRequiredViewAsType(source, R.id.text_view_disclaimer, "field 'disclaimerTextView'", TextView.class);
    target.classesInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_classes, "field 'classesInfoRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassDaySelectorFragment target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disclaimerTextView = null;
    target.classesInfoRecyclerView = null;
  }
}
