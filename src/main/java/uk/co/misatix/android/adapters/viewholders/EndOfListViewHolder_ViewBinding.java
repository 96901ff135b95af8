/*
 * Binds the progress bar and the "more" button of an EndOfListViewHolder by id, throwing if either
 * id is missing or has the wrong view type. unbind() clears both fields and throws if the bindings
 * were already cleared.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class EndOfListViewHolder_ViewBinding implements Unbinder {
  private EndOfListViewHolder target;

  public EndOfListViewHolder_ViewBinding(EndOfListViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.buttonMore = Utils.findRequiredViewAsType(source, R.id.button_more, "field 'buttonMore'", Button.class);
  }

  @Override
  public void unbind() {
    EndOfListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.buttonMore = null;
  }
}
