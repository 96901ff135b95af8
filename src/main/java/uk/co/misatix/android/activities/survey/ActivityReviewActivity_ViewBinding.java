/*
 * Connects ActivityReviewActivity's loading field to the R.id.loading progress bar and clears it
 * again on unbind. The one-argument constructor searches the activity's whole decor view, and the
 * base binding handles the inherited fields.
 */
package uk.co.misatix.android.activities.survey;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity_ViewBinding;

public class ActivityReviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityReviewActivity target;

  public ActivityReviewActivity_ViewBinding(ActivityReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityReviewActivity_ViewBinding(ActivityReviewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivityReviewActivity target = this.target;
    // unbind may be called only once; the target is cleared first, so a second call throws instead
    // of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;

    super.unbind();
  }
}
