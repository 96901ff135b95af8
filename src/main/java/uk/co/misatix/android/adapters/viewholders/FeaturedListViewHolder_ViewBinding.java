/*
 * Binds the carousel WrapHeightViewPager of a FeaturedListViewHolder by id and throws if it is
 * missing. unbind() nulls the field and throws if the bindings were already cleared.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.WrapHeightViewPager;

public class FeaturedListViewHolder_ViewBinding implements Unbinder {
  private FeaturedListViewHolder target;

  public FeaturedListViewHolder_ViewBinding(FeaturedListViewHolder target, View source) {
    this.target = target;

    target.carouselViewPager = Utils.findRequiredViewAsType(source, R.id.carousel, "field 'carouselViewPager'", WrapHeightViewPager.class);
  }

  @Override
  public void unbind() {
    FeaturedListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carouselViewPager = null;
  }
}
