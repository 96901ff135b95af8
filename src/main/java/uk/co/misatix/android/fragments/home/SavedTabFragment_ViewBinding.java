/*
 * Connects `SavedTabFragment`'s three annotated view fields to the views in its inflated layout,
 * and clears them again on `unbind`.
 */
package uk.co.misatix.android.fragments.home;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class SavedTabFragment_ViewBinding implements Unbinder {
  private SavedTabFragment target;

  /**
   * Each lookup uses Butter Knife's required-view helper, which fails if an ID is missing or the
   * view has another type.
   */
  public SavedTabFragment_ViewBinding(SavedTabFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.savedEventRV = Utils.findRequiredViewAsType(source, R.id.recyclerview_saved_tab, "field 'savedEventRV'", RecyclerView.class);
    target.removableContainer = Utils.findRequiredViewAsType(source, R.id.snack_bar_container, "field 'removableContainer'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    SavedTabFragment target = this.target;
    // A second `unbind` throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.savedEventRV = null;
    target.removableContainer = null;
  }
}
