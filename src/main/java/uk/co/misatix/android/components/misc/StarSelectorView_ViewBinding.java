/*
 * Fills a StarSelectorView's title and star list from a source view and sends clicks on each of
 * the five stars to onStarClick. The list order, star 1 through star 5, is what the view's
 * index-based colouring depends on. The five star views are also kept here so unbind can detach
 * their click listeners, not just clear the target's fields.
 */
package uk.co.misatix.android.components.misc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class StarSelectorView_ViewBinding implements Unbinder {
  private StarSelectorView target;

  /**
   * Unbind needs these references, since the target holds only the list, which unbind clears.
   */
  private View star1View;
  private View star2View;
  private View star3View;
  private View star4View;
  private View star5View;

  public StarSelectorView_ViewBinding(StarSelectorView target) {
    this(target, target);
  }

  public StarSelectorView_ViewBinding(final StarSelectorView target, View source) {
    this.target = target;

    target.titleTV =
        Utils.findRequiredViewAsType(source, R.id.textview_star_title, "field 'titleTV'", TextView.class);
    // Index 0 is star 1 and index 4 is star 5; displaySelectedStar colours by this index, so
    // reordering these ids would shift which stars light up.
    target.stars = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.view_star_1, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.view_star_2, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.view_star_3, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.view_star_4, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.view_star_5, "field 'stars'", ImageView.class));
    // The same star view is looked up again under a method description, so a failure names
    // onStarClick rather than the field.
    star1View = Utils.findRequiredView(source, R.id.view_star_1, "method 'onStarClick'");
    // The debouncing listener drops rapid repeat clicks, so one tap runs onStarClick only once.
    star1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onStarClick(clickedView);
      }
    });
    star2View = Utils.findRequiredView(source, R.id.view_star_2, "method 'onStarClick'");
    star2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onStarClick(clickedView);
      }
    });
    star3View = Utils.findRequiredView(source, R.id.view_star_3, "method 'onStarClick'");
    star3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onStarClick(clickedView);
      }
    });
    star4View = Utils.findRequiredView(source, R.id.view_star_4, "method 'onStarClick'");
    star4View.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onStarClick(clickedView);
      }
    });
    star5View = Utils.findRequiredView(source, R.id.view_star_5, "method 'onStarClick'");
    star5View.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onStarClick(clickedView);
      }
    });
  }

  @Override public void unbind() {
    StarSelectorView target = this.target;
    // Unbinding twice throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.stars = null;

    // Detaching each listener stops later taps from calling into a view whose fields are now null.
    star1View.setOnClickListener(null);
    star1View = null;
    star2View.setOnClickListener(null);
    star2View = null;
    star3View.setOnClickListener(null);
    star3View = null;
    star4View.setOnClickListener(null);
    star4View = null;
    star5View.setOnClickListener(null);
    star5View = null;
  }
}
