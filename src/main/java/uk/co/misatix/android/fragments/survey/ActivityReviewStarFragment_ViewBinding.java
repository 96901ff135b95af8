/*
 * Binds ActivityReviewStarFragment to its layout. The constructor fills the fragment's header
 * image, title, subtitle, star selector and submit button fields. It also wires debounced clicks
 * on the submit and missed-activity buttons to onSubmitClick and onMissedActivityClick. The two
 * clicked views are kept so unbind can clear their listeners. unbind nulls the fragment's fields
 * and throws IllegalStateException if called a second time.
 */
package uk.co.misatix.android.fragments.survey;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.StarSelectorView;

public class ActivityReviewStarFragment_ViewBinding implements Unbinder {
  private ActivityReviewStarFragment target;

  /**
   * Submit button, held only so unbind can remove its listener. view2131362022 does the same for
   * the missed-activity button.
   */
  private View view2131361948;

  private View view2131362022;

  public ActivityReviewStarFragment_ViewBinding(final ActivityReviewStarFragment target, View source) {
    this.target = target;

    View view;
    target.reviewIV = Utils.findRequiredViewAsType(source, R.id.imageview_review_star_header, "field 'reviewIV'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.textview_review_star_title, "field 'titleTV'", TextView.class);
    target.subtitleTV = Utils.findRequiredViewAsType(source, R.id.textview_review_star_subtitle, "field 'subtitleTV'", TextView.class);
    target.starSelectorView = Utils.findRequiredViewAsType(source, R.id.starselector_activity_review, "field 'starSelectorView'", StarSelectorView.class);
    view = Utils.findRequiredView(source, R.id.button_activity_review_star_submit, "field 'submitBT' and method 'onSubmitClick'");
    target.submitBT = Utils.castView(view, R.id.button_activity_review_star_submit, "field 'submitBT'", Button.class);
    view2131361948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    // The missed-activity button has no field in the fragment, so it is looked up as a plain View
    // just to attach the click.
    view = Utils.findRequiredView(source, R.id.button_review_star_missed, "method 'onMissedActivityClick'");
    view2131362022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMissedActivityClick();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityReviewStarFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewIV = null;
    target.titleTV = null;
    target.subtitleTV = null;
    target.starSelectorView = null;
    target.submitBT = null;

    // Clearing the listeners drops the reference each anonymous listener holds to the fragment.
    view2131361948.setOnClickListener(null);
    view2131361948 = null;
    view2131362022.setOnClickListener(null);
    view2131362022 = null;
  }
}
