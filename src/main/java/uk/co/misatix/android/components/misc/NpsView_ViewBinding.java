/*
 * Wires NpsView to its layout: it looks up the seek bar and the eleven buttons in a source view
 * and stores them in the target's fields. unbind later clears those fields so that the views can
 * be released.
 */
package uk.co.misatix.android.components.misc;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class NpsView_ViewBinding implements Unbinder {
  private NpsView target;

  /**
   * Uses the target itself as the view to search, which matches ButterKnife.bind(this) in
   * NpsView.init.
   */
  public NpsView_ViewBinding(NpsView target) {
    this(target, target);
  }

  public NpsView_ViewBinding(NpsView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing or the view has
    // another type; the quoted field name goes into that error message.
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    // The buttons are listed from zero to ten, but NpsView identifies each one by its tag, not by
    // its position in this list.
    target.buttons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.button_zero, "field 'buttons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.button_one, "field 'buttons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.button_two, "field 'buttons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.button_three, "field 'buttons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.button_four, "field 'buttons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.button_five, "field 'buttons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.button_six, "field 'buttons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.button_seven, "field 'buttons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.button_eight, "field 'buttons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.button_nine, "field 'buttons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.button_ten, "field 'buttons'", Button.class));
  }

  @Override
  public void unbind() {
    NpsView target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbar = null;
    target.buttons = null;
  }
}
