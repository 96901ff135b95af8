/*
 * Connects ActivityReviewCommentFragment's annotated view fields and click handlers to the views
 * of its inflated layout. The constructor finds each required view in source and stores it on the
 * target. For the submit, skip and guidelines views, it also keeps a reference of its own and
 * installs a DebouncingOnClickListener that calls the matching handler. unbind undoes this by
 * clearing the target's view fields and the three listeners, and it may run only once.
 */
package uk.co.misatix.android.fragments.survey;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.StarSelectorView;

public class ActivityReviewCommentFragment_ViewBinding implements Unbinder {
  private ActivityReviewCommentFragment target;

  /**
   * These references are kept only so that unbind can detach the listeners later.
   */
  private View view2131361938;
  private View view2131362894;
  private View view2131361935;

  public ActivityReviewCommentFragment_ViewBinding(final ActivityReviewCommentFragment target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the id is missing from source or the view
    // has the wrong type, so the layout must contain every one of these views.
    target.activityNameTV = Utils.findRequiredViewAsType(source,
        R.id.textview_activity_review_comment_activity_name, "field 'activityNameTV'",
        TextView.class);
    target.nameTV = Utils.findRequiredViewAsType(source,
        R.id.textview_activity_review_comment_posted_as, "field 'nameTV'", TextView.class);
    target.starSelectorView = Utils.findRequiredViewAsType(source,
        R.id.starselector_activity_review_comment, "field 'starSelectorView'",
        StarSelectorView.class);
    target.commentET =
        Utils.findRequiredViewAsType(source, R.id.edittext_activity_review_comment,
            "field 'commentET'", EditText.class);
    target.anonymousS = Utils.findRequiredViewAsType(source,
        R.id.switch_activity_review_comment_anonymous, "field 'anonymousS'", Switch.class);
    // The submit view is looked up once and then serves both as the field and as the click source.
    // That is why castView follows findRequiredView.
    view = Utils.findRequiredView(source, R.id.button_activity_review_comment_submit,
        "field 'submitBT' and method 'onSubmitClick'");
    target.submitBT = Utils.castView(view, R.id.button_activity_review_comment_submit, "field 'submitBT'",
        Button.class);
    view2131361938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, 2131362894,
        "field 'skipBT' and method 'onSkipClick'");
    target.skipBT = Utils.castView(view, 2131362894, "field 'skipBT'",
        Button.class);
    view2131362894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    // The guidelines button has a click handler but no field, so only the listener reference is
    // stored.
    view = Utils.findRequiredView(source, R.id.button_activity_review_comment_guidelines,
        "method 'onGuidelinesClick'");
    view2131361935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuidelinesClick();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityReviewCommentFragment target = this.target;
    // target is nulled before the views, so a second call finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityNameTV = null;
    target.nameTV = null;
    target.starSelectorView = null;
    target.commentET = null;
    target.anonymousS = null;
    target.submitBT = null;
    target.skipBT = null;

    // Removing the listeners drops their captured reference to the fragment.
    view2131361938.setOnClickListener(null);
    view2131361938 = null;
    view2131362894.setOnClickListener(null);
    view2131362894 = null;
    view2131361935.setOnClickListener(null);
    view2131361935 = null;
  }
}
