/*
 * Wires a StarRatingView's five star ImageView fields to the views with matching ids under a
 * source view, and clears them again on unbind. An instance binds once and can be unbound once.
 */
package uk.co.misatix.android.components.misc;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class StarRatingView_ViewBinding implements Unbinder {
  private StarRatingView target;

  public StarRatingView_ViewBinding(StarRatingView target) {
    // The view acts as its own source, since its stars were inflated as its children.
    this(target, target);
  }

  public StarRatingView_ViewBinding(StarRatingView target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field when the id is missing or the
    // view has the wrong type, so a layout without all five stars stops binding here.
    target.imageViewOne =
        Utils.findRequiredViewAsType(source, R.id.image_view_one, "field 'imageViewOne'", ImageView.class);
    target.imageViewTwo =
        Utils.findRequiredViewAsType(source, R.id.image_view_two, "field 'imageViewTwo'", ImageView.class);
    target.imageViewThree =
        Utils.findRequiredViewAsType(source, R.id.image_view_three, "field 'imageViewThree'", ImageView.class);
    target.imageViewFour =
        Utils.findRequiredViewAsType(source, R.id.image_view_four, "field 'imageViewFour'", ImageView.class);
    target.imageViewFive =
        Utils.findRequiredViewAsType(source, R.id.image_view_five, "field 'imageViewFive'", ImageView.class);
  }

  @Override
  public void unbind() {
    StarRatingView target = this.target;
    // A second unbind throws instead of clearing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is dropped first, so a repeated call reaches the check above.
    this.target = null;

    target.imageViewOne = null;
    target.imageViewTwo = null;
    target.imageViewThree = null;
    target.imageViewFour = null;
    target.imageViewFive = null;
  }
}
