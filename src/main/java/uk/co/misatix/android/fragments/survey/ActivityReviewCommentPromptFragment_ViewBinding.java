/*
 * Installs click listeners for ActivityReviewCommentPromptFragment. It binds no view fields, only
 * three clickable views. The yes view calls onYesClick, and the other two both call onNoClick,
 * each through a DebouncingOnClickListener. unbind clears the target and all three listeners, and
 * it may be called only once.
 */
package uk.co.misatix.android.fragments.survey;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ActivityReviewCommentPromptFragment_ViewBinding implements Unbinder {
  private ActivityReviewCommentPromptFragment target;

  /**
   * These references are kept only so that unbind can remove each listener.
   */
  private View view2131361937;
  private View view2131361936;
  private View view2131362894;

  public ActivityReviewCommentPromptFragment_ViewBinding(
      final ActivityReviewCommentPromptFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_activity_review_comment_prompt_yes,
        "method 'onYesClick'");
    view2131361937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_activity_review_comment_prompt_no,
        "method 'onNoClick'");
    view2131361936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClick();
      }
    });
    // This second view is sent to the same onNoClick handler as the "no" button.
    view = Utils.findRequiredView(source, 2131362894,
        "method 'onNoClick'");
    view2131362894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361937.setOnClickListener(null);
    view2131361937 = null;
    view2131361936.setOnClickListener(null);
    view2131361936 = null;
    view2131362894.setOnClickListener(null);
    view2131362894 = null;
  }
}
