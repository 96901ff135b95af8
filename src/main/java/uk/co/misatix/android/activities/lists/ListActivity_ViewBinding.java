/*
 * Binds ListActivity's view fields to views found by id under a root view. It also wires the
 * reset-filters and filter-area clicks to the activity's handlers through debouncing listeners.
 * The constructor fills these fields after the base binding runs. unbind reverses the process,
 * clearing fields and listeners before releasing the base binding.
 */
package uk.co.misatix.android.activities.lists;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity_ViewBinding;
import uk.co.misatix.android.components.lists.LocationSearchView;

public class ListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ListActivity target;

  /**
   * The two clickable views are kept only so that unbind can detach their listeners.
   */
  private View view2131362808;

  private View view2131362290;

  public ListActivity_ViewBinding(ListActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ListActivity_ViewBinding(final ListActivity target, View source) {
    // The base binding runs first, so inherited fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", ProgressBar.class);
    target.locationSearchView = Utils.findRequiredViewAsType(source, R.id.locationSearch, "field 'locationSearchView'", LocationSearchView.class);
    target.resultsRecyclerView = Utils.findRequiredViewAsType(source, R.id.results, "field 'resultsRecyclerView'", RecyclerView.class);
    target.collapsibleContainer = Utils.findRequiredViewAsType(source, R.id.collapsibleContainer, "field 'collapsibleContainer'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the same view is cast to
    // ImageView and given the listener.
    view = Utils.findRequiredView(source, R.id.resetFiltersButton, "field 'resetFiltersButton' and method 'onResetFiltersClick'");
    target.resetFiltersButton = Utils.castView(view, R.id.resetFiltersButton, "field 'resetFiltersButton'", ImageView.class);
    view2131362808 = view;
    // The debouncing listener drops rapid repeat clicks, so a burst of taps calls
    // onResetFiltersClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetFiltersClick();
      }
    });
    target.defaultFilterButton = Utils.findRequiredViewAsType(source, R.id.defaultFilterImage, "field 'defaultFilterButton'", ImageView.class);
    target.filterLabel = Utils.findRequiredViewAsType(source, R.id.filterLabel, "field 'filterLabel'", TextView.class);
    target.newTagTV = Utils.findRequiredViewAsType(source, R.id.textview_filter_new_tag, "field 'newTagTV'", TextView.class);
    target.filterUpdateTextView = Utils.findRequiredViewAsType(source, R.id.filterUpdateText, "field 'filterUpdateTextView'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.removableContainer = Utils.findRequiredViewAsType(source, R.id.removable_container, "field 'removableContainer'", FrameLayout.class);
    target.snackBarContainer = Utils.findRequiredViewAsType(source, R.id.snack_bar_container, "field 'snackBarContainer'", CoordinatorLayout.class);
    // This view is bound only for its click handler; it has no field on the activity.
    view = Utils.findRequiredView(source, R.id.filter_raised_area, "method 'onFilterButtonClick'");
    view2131362290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ListActivity target = this.target;
    // A second unbind fails fast, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.locationSearchView = null;
    target.resultsRecyclerView = null;
    target.collapsibleContainer = null;
    target.resetFiltersButton = null;
    target.defaultFilterButton = null;
    target.filterLabel = null;
    target.newTagTV = null;
    target.filterUpdateTextView = null;
    target.appBarLayout = null;
    target.removableContainer = null;
    target.snackBarContainer = null;

    // Removing the listeners drops their references to the activity whose handlers they call.
    view2131362808.setOnClickListener(null);
    view2131362808 = null;
    view2131362290.setOnClickListener(null);
    view2131362290 = null;

    // Base bindings are released last, mirroring the constructor's order.
    super.unbind();
  }
}
