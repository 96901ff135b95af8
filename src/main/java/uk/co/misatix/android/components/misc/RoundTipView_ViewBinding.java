/*
 * Wires RoundTipView to its layout: it finds the image view, the text view and the two container
 * layouts in a source view and assigns them to the target. unbind clears those fields and can run
 * only once.
 */
package uk.co.misatix.android.components.misc;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class RoundTipView_ViewBinding implements Unbinder {
  private RoundTipView target;

  /**
   * Uses the target as the search root, as ButterKnife.bind(this) does in init.
   */
  public RoundTipView_ViewBinding(RoundTipView target) {
    this(target, target);
  }

  public RoundTipView_ViewBinding(RoundTipView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the message
    // names the field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.layoutCircleBackground = Utils.findRequiredViewAsType(source, R.id.layout_circle_background, "field 'layoutCircleBackground'", RelativeLayout.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RoundTipView target = this.target;
    // Throws when called again after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.layoutCircleBackground = null;
    target.layoutContainer = null;
  }
}
