/*
 * Binds HomeActivity's drawer, content container, ages selector, bottom navigation, snackbar
 * container, toolbar shadow and toolbar into its fields. Every view is required, so a missing one
 * fails at once. Clicks on the ages selector go to onAgesContainerClick through a debouncing
 * listener. unbind clears the fields, detaches that listener, then lets the base binding release
 * its own views.
 */
package uk.co.misatix.android.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import uk.co.misatix.android.R;

public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeActivity target;

  /**
   * Keeps the raw ages selector view so unbind can remove its click listener. It is always set,
   * because the lookup is required.
   */
  private View agesSelectorView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerLayout'", RelativeLayout.class);
    // The description names both the field and the handler, so the error for a missing view says
    // which bindings depend on it.
    view = Utils.findRequiredView(source, R.id.ages_selector, "field 'agesSelectorLayout' and method 'onAgesContainerClick'");
    target.agesSelectorLayout = Utils.castView(view, R.id.ages_selector, "field 'agesSelectorLayout'", LinearLayout.class);
    agesSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgesContainerClick();
      }
    });
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", AHBottomNavigation.class);
    target.snackBarContainerLayout = Utils.findRequiredViewAsType(source, R.id.snack_bar_container, "field 'snackBarContainerLayout'", CoordinatorLayout.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.containerLayout = null;
    target.agesSelectorLayout = null;
    target.bottomNavigation = null;
    target.snackBarContainerLayout = null;
    target.toolbarShadow = null;
    target.toolbar = null;

    agesSelectorView.setOnClickListener(null);
    agesSelectorView = null;

    super.unbind();
  }
}
