/*
 * Finds the four views TermViewHolder uses inside its item view and assigns them to the holder's
 * fields. unbind nulls those fields again, so the holder no longer refers to the views.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class TermViewHolder_ViewBinding implements Unbinder {
  private TermViewHolder target;

  public TermViewHolder_ViewBinding(TermViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is the wrong type. The layout
    // must therefore contain all four views with these types.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'titleTextView'", TextView.class);
    target.datesTextView = Utils.findRequiredViewAsType(source, R.id.textview_dates, "field 'datesTextView'", TextView.class);
    target.termInfoTextView = Utils.findRequiredViewAsType(source, R.id.textview_term_info, "field 'termInfoTextView'", TextView.class);
    target.placeholderLayout = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholderLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the holder's views can still be
    // nulled. A second unbind throws.
    TermViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.datesTextView = null;
    target.termInfoTextView = null;
    target.placeholderLayout = null;
  }
}
