/*
 * Looks up the seven required views of a collection row by id and assigns them to the
 * CollectionViewHolder's fields. No listeners are attached, so unbind only nulls the fields. A
 * missing id or a wrong view type makes the lookup throw.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.WrapHeightViewPager;

public class CollectionViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private CollectionViewHolder target;

  public CollectionViewHolder_ViewBinding(CollectionViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'titleTextView'", TextView.class);
    target.introTV = Utils.findRequiredViewAsType(source, R.id.textview_collection_intro, "field 'introTV'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", WrapHeightViewPager.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.view_grid_layout, "field 'gridLayout'", GridLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ConstraintLayout.class);
    target.textViewAll = Utils.findRequiredViewAsType(source, R.id.text_view_all, "field 'textViewAll'", TextView.class);
    target.layoutHeaderContainer = Utils.findRequiredViewAsType(source, R.id.layout_header_container, "field 'layoutHeaderContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CollectionViewHolder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.introTV = null;
    target.viewPager = null;
    target.gridLayout = null;
    target.contentContainer = null;
    target.textViewAll = null;
    target.layoutHeaderContainer = null;
  }
}
