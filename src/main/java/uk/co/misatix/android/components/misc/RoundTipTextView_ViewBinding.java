/*
 * Wires RoundTipTextView to its layout: it finds the text view and the nested RoundTipView in a
 * source view and stores them in the target. unbind nulls both fields and rejects being called
 * twice.
 */
package uk.co.misatix.android.components.misc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class RoundTipTextView_ViewBinding implements Unbinder {
  private RoundTipTextView target;

  /**
   * Searches within the target itself, as bind(this) does in init.
   */
  public RoundTipTextView_ViewBinding(RoundTipTextView target) {
    this(target, target);
  }

  public RoundTipTextView_ViewBinding(RoundTipTextView target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    // The view under round_tip must be a RoundTipView, or the lookup throws.
    target.roundTip = Utils.findRequiredViewAsType(source, R.id.round_tip, "field 'roundTip'", RoundTipView.class);
  }

  @Override
  public void unbind() {
    RoundTipTextView target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.roundTip = null;
  }
}
