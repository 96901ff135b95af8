/*
 * Sets and clears the single RoundTipTextView field of a DaySelectorViewHolder. The constructor
 * throws if the round_tip_text_view id is missing. unbind() nulls the field and throws if it is
 * called a second time.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.RoundTipTextView;

public class DaySelectorViewHolder_ViewBinding implements Unbinder {
  private DaySelectorViewHolder target;

  public DaySelectorViewHolder_ViewBinding(DaySelectorViewHolder target, View source) {
    this.target = target;

    target.roundTipTextView = Utils.findRequiredViewAsType(source, R.id.round_tip_text_view, "field 'roundTipTextView'", RoundTipTextView.class);
  }

  @Override
  public void unbind() {
    DaySelectorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundTipTextView = null;
  }
}
