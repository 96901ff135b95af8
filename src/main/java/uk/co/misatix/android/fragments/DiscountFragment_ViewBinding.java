/*
 * Butter Knife binder for DiscountFragment. The constructor looks up each annotated view in the
 * inflated layout by ID, casts it to the field's type and assigns it, failing if one is missing,
 * and unbind clears them.
 */
package uk.co.misatix.android.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class DiscountFragment_ViewBinding implements Unbinder {
  private DiscountFragment target;

  public DiscountFragment_ViewBinding(DiscountFragment target, View source) {
    this.target = target;

    target.buttonContinue = Utils.findRequiredViewAsType(source, R.id.button_continue, "field 'buttonContinue'", Button.class);
    target.textViewTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.text_view_terms_and_conditions, "field 'textViewTermsAndConditions'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewHero = Utils.findRequiredViewAsType(source, R.id.text_view_hero, "field 'textViewHero'", TextView.class);
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_img, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    DiscountFragment target = this.target;
    // A second unbind throws; clearing target first makes the call work only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be released while the fragment itself
    // stays alive.
    target.buttonContinue = null;
    target.textViewTermsAndConditions = null;
    target.textViewTitle = null;
    target.textViewHero = null;
    target.textViewMessage = null;
    target.imageView = null;
  }
}
