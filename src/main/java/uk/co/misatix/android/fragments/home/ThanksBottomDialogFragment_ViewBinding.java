package uk.co.misatix.android.fragments.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

/**
 * Finds the title and subtitle text views of the thanks bottom sheet by id, stores them in the
 * fragment's fields, and clears them on unbind. The first unbind nulls the target, so a second
 * unbind throws IllegalStateException.
 */
public class ThanksBottomDialogFragment_ViewBinding implements Unbinder {
  private ThanksBottomDialogFragment target;

  public ThanksBottomDialogFragment_ViewBinding(ThanksBottomDialogFragment target, View source) {
    this.target = target;

    // If the view is missing, or is not a TextView, this lookup fails with an error that names the
    // field.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.textview_thanks_bottom_sheet_title, "field 'titleTV'", TextView.class);
    target.subtitleTV = Utils.findRequiredViewAsType(source, R.id.textview_thanks_bottom_sheet_subtitle, "field 'subtitleTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ThanksBottomDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.subtitleTV = null;
  }
}
