/*
 * Connects an ActivityReviewImprovementFragment to its inflated view tree. The constructor looks
 * up each required view by id and stores it in the fragment's fields. It also attaches debounced
 * click listeners that forward to the fragment's onSubmitClick, onSkipClick and onButtonClick
 * handlers, and keeps its own reference to each clicked view so unbind can later detach those
 * listeners. The constructor must run on an inflated layout before the fragment uses its fields.
 * After the first unbind the fragment's view fields are null, and a second call throws
 * IllegalStateException.
 */
package uk.co.misatix.android.fragments.survey;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.StarSelectorView;

public class ActivityReviewImprovementFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled here. unbind sets it to null, so it doubles as the flag for
     * whether the bindings are still live.
     */
    private ActivityReviewImprovementFragment target;

    /**
     * Submit button, kept so unbind can clear its click listener. The other view fields below play
     * the same role for the two skip buttons and the seven choice buttons.
     */
    private View view2131361947;

    private View view2131362894;

    private View view2131361946;

    private View view2131361939;

    private View view2131361940;

    private View view2131361941;

    private View view2131361942;

    private View view2131361943;

    private View view2131361944;

    private View view2131361945;

    /**
     * Each Utils lookup fails when an id is absent or the view has the wrong type. The quoted
     * string names the field or method for that error.
     */
    public ActivityReviewImprovementFragment_ViewBinding(final ActivityReviewImprovementFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: once a view is stored in its own field, the local is
        // overwritten by the next lookup.
        View view;
        target.starSelectorView = Utils.findRequiredViewAsType(source, R.id.starselector_activity_review_improvement, "field 'starSelectorView'", StarSelectorView.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.textview_activity_review_improvement_title, "field 'titleTV'", TextView.class);
        // Looked up as a plain View because it serves both as the submitBT field, cast on the next
        // line, and as a click target.
        view = Utils.findRequiredView(source, R.id.button_activity_review_improvement_submit, "field 'submitBT' and method 'onSubmitClick'");
        target.submitBT = Utils.castView(view, R.id.button_activity_review_improvement_submit, "field 'submitBT'", Button.class);
        view2131361947 = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has finished being handled, so a quick double tap calls onSubmitClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        // Looked up by a literal id rather than an R.id constant. The same literal is bound to
        // onSkipClick in SummarisedGuidelinesFragment_ViewBinding.
        view = Utils.findRequiredView(source, 2131362894, "field 'skipToolbarBT' and method 'onSkipClick'");
        target.skipToolbarBT = Utils.castView(view, 2131362894, "field 'skipToolbarBT'", Button.class);
        view2131362894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipClick();
            }
        });
        // Both skip buttons route to the same onSkipClick, so the fragment cannot tell which one
        // was pressed.
        view = Utils.findRequiredView(source, R.id.button_activity_review_improvement_skip, "field 'skipBottomBT' and method 'onSkipClick'");
        target.skipBottomBT = Utils.castView(view, R.id.button_activity_review_improvement_skip, "field 'skipBottomBT'", Button.class);
        view2131361946 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipClick();
            }
        });
        // Choice buttons are bound here only for the click. The fragment receives the pressed View
        // as p0 and must tell the seven choices apart from it.
        view = Utils.findRequiredView(source, R.id.button_activity_review_improvement_choice_1, "method 'onButtonClick'");
        view2131361939 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_activity_review_improvement_choice_2, "method 'onButtonClick'");
        view2131361940 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_activity_review_improvement_choice_3, "method 'onButtonClick'");
        view2131361941 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_activity_review_improvement_choice_4, "method 'onButtonClick'");
        view2131361942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_activity_review_improvement_choice_5, "method 'onButtonClick'");
        view2131361943 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_activity_review_improvement_choice_6, "method 'onButtonClick'");
        view2131361944 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_activity_review_improvement_choice_7, "method 'onButtonClick'");
        view2131361945 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        // Each choice button is looked up a second time to build the ordered buttons list, with
        // choice_1 at index 0 through choice_7 at index 6, following the argument order.
        target.buttons = Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.button_activity_review_improvement_choice_1, "field 'buttons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.button_activity_review_improvement_choice_2, "field 'buttons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.button_activity_review_improvement_choice_3, "field 'buttons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.button_activity_review_improvement_choice_4, "field 'buttons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.button_activity_review_improvement_choice_5, "field 'buttons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.button_activity_review_improvement_choice_6, "field 'buttons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.button_activity_review_improvement_choice_7, "field 'buttons'", Button.class));
    }

    @Override
    public void unbind() {
        // Read into a local so the null check and the clearing below act on one value.
        ActivityReviewImprovementFragment target = this.target;
        // Guards against a double unbind: the first call nulls this.target, so a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment stops holding views from the discarded layout. Any code touching these
        // fields after unbind will see null.
        target.starSelectorView = null;
        target.titleTV = null;
        target.submitBT = null;
        target.skipToolbarBT = null;
        target.skipBottomBT = null;
        target.buttons = null;

        // Listeners are removed because each anonymous listener captures the target fragment. Left
        // in place, they would keep the fragment reachable from the views.
        view2131361947.setOnClickListener(null);
        view2131361947 = null;
        view2131362894.setOnClickListener(null);
        view2131362894 = null;
        view2131361946.setOnClickListener(null);
        view2131361946 = null;
        view2131361939.setOnClickListener(null);
        view2131361939 = null;
        view2131361940.setOnClickListener(null);
        view2131361940 = null;
        view2131361941.setOnClickListener(null);
        view2131361941 = null;
        view2131361942.setOnClickListener(null);
        view2131361942 = null;
        view2131361943.setOnClickListener(null);
        view2131361943 = null;
        view2131361944.setOnClickListener(null);
        view2131361944 = null;
        view2131361945.setOnClickListener(null);
        view2131361945 = null;
    }
}
