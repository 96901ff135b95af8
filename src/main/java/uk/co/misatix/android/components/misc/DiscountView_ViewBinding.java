/*
 * Assigns DiscountView's background, rounded image and two text views from the views with matching
 * ids under a source view, and clears them on unbind. Every lookup is required, so an absent id or
 * a view of the wrong type throws during construction.
 */
package uk.co.misatix.android.components.misc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class DiscountView_ViewBinding implements Unbinder {
  private DiscountView target;

  public DiscountView_ViewBinding(DiscountView target) {
    this(target, target);
  }

  public DiscountView_ViewBinding(DiscountView target, View source) {
    this.target = target;

    // The background is kept as a plain View, so only its presence is checked and not its type.
    target.backgroundView = Utils.findRequiredView(source, R.id.relative_layout_background, "field 'backgroundView'");
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.rounded_image_view, "field 'roundedImageView'", RoundedImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscountView target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.roundedImageView = null;
    target.textViewTitle = null;
    target.textViewMessage = null;
  }
}
