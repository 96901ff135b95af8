/*
 * Wires the review fragment's views and click handlers: the constructor looks up each required
 * view in the inflated layout, casts it into the fragment's fields and attaches click listeners,
 * and unbind reverses all of it. Both skip buttons call the same onSkipClick. The three clickable
 * views are kept in fields so their listeners can be detached later.
 */
package uk.co.misatix.android.fragments.survey;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class VenueReviewFragment_ViewBinding implements Unbinder {
  private VenueReviewFragment target;

  private View view2131362037;

  private View view2131362894;

  private View view2131361950;

  public VenueReviewFragment_ViewBinding(final VenueReviewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this view, using the description string in its
    // error message.
    view = Utils.findRequiredView(source, R.id.button_venue_review_submit, "field 'submitBT' and method 'onSubmitClick'");
    target.submitBT = Utils.castView(view, R.id.button_venue_review_submit, "field 'submitBT'", Button.class);
    view2131362037 = view;
    // DebouncingOnClickListener drops further taps until the current one has been handled on the
    // main thread, which cuts double submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    target.criteriaRV = Utils.findRequiredViewAsType(source, R.id.recyclerview_venue_review, "field 'criteriaRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_activity_venue_review_skip_toolbar, "field 'skipToolbarBT' and method 'onSkipClick'");
    target.skipToolbarBT = Utils.castView(view, R.id.button_activity_venue_review_skip_toolbar, "field 'skipToolbarBT'", Button.class);
    view2131362894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_activity_venue_review_skip, "field 'skipBottomBT' and method 'onSkipClick'");
    target.skipBottomBT = Utils.castView(view, R.id.button_activity_venue_review_skip, "field 'skipBottomBT'", Button.class);
    view2131361950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  public void unbind() {
    VenueReviewFragment target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitBT = null;
    target.criteriaRV = null;
    target.skipToolbarBT = null;
    target.skipBottomBT = null;

    // Detaching the listeners stops these views from referencing the fragment once the binding is
    // cleared.
    view2131362037.setOnClickListener(null);
    view2131362037 = null;
    view2131362894.setOnClickListener(null);
    view2131362894 = null;
    view2131361950.setOnClickListener(null);
    view2131361950 = null;
  }
}
