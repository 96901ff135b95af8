/*
 * Connects the four annotated fields of a PaymentOptionView to child views in a source view by id,
 * and nulls them on unbind. The one-argument constructor searches inside the target view itself.
 */
package uk.co.misatix.android.components.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class PaymentOptionView_ViewBinding implements Unbinder {
  private PaymentOptionView target;

  public PaymentOptionView_ViewBinding(PaymentOptionView target) {
    this(target, target);
  }

  public PaymentOptionView_ViewBinding(PaymentOptionView target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of the wrong type fails immediately, naming
    // the field in the error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_card, "field 'imageView'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewSubtitle = Utils.findRequiredViewAsType(source, R.id.text_view_subtitle, "field 'textViewSubtitle'", TextView.class);
    target.imageViewDelete = Utils.findRequiredViewAsType(source, R.id.image_view_delete, "field 'imageViewDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaymentOptionView target = this.target;
    // unbind works only once. target is nulled right after this check, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textViewTitle = null;
    target.textViewSubtitle = null;
    target.imageViewDelete = null;
  }
}
