/*
 * Binds SummarisedGuidelinesFragment to its layout. Both guideline panels go into the fragment's
 * fields. Debounced click listeners route the got-it, skip and full-guidelines buttons to
 * onGotItClick, onSkipClick and onFullGuidelinesClick. The three clicked views are held here only
 * so unbind can remove their listeners, and unbind throws IllegalStateException if called twice.
 */
package uk.co.misatix.android.fragments.survey;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class SummarisedGuidelinesFragment_ViewBinding implements Unbinder {
  private SummarisedGuidelinesFragment target;

  /**
   * Got-it button. view2131362894 and view2131362029 hold the skip and full-guidelines buttons for
   * the same purpose.
   */
  private View view2131362030;

  private View view2131362894;

  private View view2131362029;

  public SummarisedGuidelinesFragment_ViewBinding(final SummarisedGuidelinesFragment target,
      View source) {
    this.target = target;

    View view;
    target.summarisedGuidelinesCL = Utils.findRequiredViewAsType(source, R.id.constraintlayout_summarised_guidelines, "field 'summarisedGuidelinesCL'", ConstraintLayout.class);
    target.guidelinesCL = Utils.findRequiredViewAsType(source, R.id.constraintlayout_guidelines, "field 'guidelinesCL'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.button_summarised_guidelines_got_it, "method 'onGotItClick'");
    view2131362030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotItClick();
      }
    });
    // The skip view is looked up by a literal id and has no fragment field; only its click is
    // bound.
    view = Utils.findRequiredView(source, 2131362894, "method 'onSkipClick'");
    view2131362894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_summarised_guidelines_full, "method 'onFullGuidelinesClick'");
    view2131362029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullGuidelinesClick();
      }
    });
  }

  @Override
  public void unbind() {
    SummarisedGuidelinesFragment target = this.target;
    // The first unbind nulls target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summarisedGuidelinesCL = null;
    target.guidelinesCL = null;

    // Removing the listeners releases the fragment, which each anonymous listener references.
    view2131362030.setOnClickListener(null);
    view2131362030 = null;
    view2131362894.setOnClickListener(null);
    view2131362894 = null;
    view2131362029.setOnClickListener(null);
    view2131362029 = null;
  }
}
