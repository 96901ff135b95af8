/*
 * Wires AgesActivity's age selector buttons: for each of the thirteen ids it looks up the view,
 * keeps a reference, and attaches a debounced click listener that forwards the view to
 * onAgeSelected. It then fills the activity's ageButtons list with the same views, in the order of
 * the activity's BindViews annotation, checked to be AgeSelectorButtonView. unbind reverses this:
 * it clears the target, the list, every listener and every reference, and then lets the base
 * binding unbind. Construction needs the content view already inflated, and unbind may run only
 * once.
 */
package uk.co.misatix.android.activities.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity_ViewBinding;
import uk.co.misatix.android.components.misc.AgeSelectorButtonView;

public class AgesActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Becomes null in unbind; a null target is how a second unbind is detected.
     */
    private AgesActivity target;
    /**
     * The thirteen view fields are kept only so unbind can detach their click listeners.
     */
    private View ageselectorUnder1View;
    private View ageselector1View;
    private View ageselector2View;
    private View ageselector3View;
    private View ageselector4View;
    private View ageselector5View;
    private View ageselector6View;
    private View ageselector7View;
    private View ageselector8View;
    private View ageselector9View;
    private View ageselector10View;
    private View ageselector11View;
    private View ageselectorAllView;

    public AgesActivity_ViewBinding(final AgesActivity target) {
        // Uses the window's decor view as the root, so ids are found anywhere in the activity's
        // layout; the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AgesActivity_ViewBinding(final AgesActivity target, final View source) {
        // The base class binds BaseActivity's own views before the age buttons are wired.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the string names the bound
        // method so the error message says what needed it.
        view = Utils.findRequiredView(source, R.id.ageselector_under_1, "method 'onAgeSelected'");
        ageselectorUnder1View = view;
        // The debouncing listener drops further clicks until the current one has been handled and
        // clicks are re-enabled on the next main-loop pass, so a rapid double tap toggles an age
        // once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onAgeSelected(clicked);
            }
        });
        // Every remaining button follows the same pattern: find it, remember it, and forward its
        // clicks to onAgeSelected.
        view = Utils.findRequiredView(source, R.id.ageselector_1, "method 'onAgeSelected'");
        ageselector1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onAgeSelected(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ageselector_2, "method 'onAgeSelected'");
        ageselector2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onAgeSelected(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ageselector_3, "method 'onAgeSelected'");
        ageselector3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onAgeSelected(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ageselector_4, "method 'onAgeSelected'");
        ageselector4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onAgeSelected(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ageselector_5, "method 'onAgeSelected'");
        ageselector5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onAgeSelected(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ageselector_6, "method 'onAgeSelected'");
        ageselector6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onAgeSelected(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ageselector_7, "method 'onAgeSelected'");
        ageselector7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onAgeSelected(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ageselector_8, "method 'onAgeSelected'");
        ageselector8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onAgeSelected(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ageselector_9, "method 'onAgeSelected'");
        ageselector9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onAgeSelected(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ageselector_10, "method 'onAgeSelected'");
        ageselector10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onAgeSelected(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ageselector_11, "method 'onAgeSelected'");
        ageselector11View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onAgeSelected(clicked);
            }
        });
        // The "all" button goes to the same method; onAgeSelected tells it apart only by its
        // missing tag.
        view = Utils.findRequiredView(source, R.id.ageselector_all, "method 'onAgeSelected'");
        ageselectorAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onAgeSelected(clicked);
            }
        });
        // The views found above are looked up again here with a type check; the list order matches
        // the annotation, leaving "all" last with a size of 13, which onAgeSelected depends on.
        target.ageButtons = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.ageselector_under_1, "field 'ageButtons'", AgeSelectorButtonView.class), Utils.findRequiredViewAsType(source, R.id.ageselector_1, "field 'ageButtons'", AgeSelectorButtonView.class), Utils.findRequiredViewAsType(source, R.id.ageselector_2, "field 'ageButtons'", AgeSelectorButtonView.class), Utils.findRequiredViewAsType(source, R.id.ageselector_3, "field 'ageButtons'", AgeSelectorButtonView.class), Utils.findRequiredViewAsType(source, R.id.ageselector_4, "field 'ageButtons'", AgeSelectorButtonView.class), Utils.findRequiredViewAsType(source, R.id.ageselector_5, "field 'ageButtons'", AgeSelectorButtonView.class), Utils.findRequiredViewAsType(source, R.id.ageselector_6, "field 'ageButtons'", AgeSelectorButtonView.class), Utils.findRequiredViewAsType(source, R.id.ageselector_7, "field 'ageButtons'", AgeSelectorButtonView.class), Utils.findRequiredViewAsType(source, R.id.ageselector_8, "field 'ageButtons'", AgeSelectorButtonView.class), Utils.findRequiredViewAsType(source, R.id.ageselector_9, "field 'ageButtons'", AgeSelectorButtonView.class), Utils.findRequiredViewAsType(source, R.id.ageselector_10, "field 'ageButtons'", AgeSelectorButtonView.class), Utils.findRequiredViewAsType(source, R.id.ageselector_11, "field 'ageButtons'", AgeSelectorButtonView.class), Utils.findRequiredViewAsType(source, R.id.ageselector_all, "field 'ageButtons'", AgeSelectorButtonView.class));
    }

    /**
     * Releases the activity and its views in reverse; the base unbind runs last so its own checks
     * see this binding already cleared.
     */
    @Override
    public void unbind() {
        // Copied to a local so the activity's field can still be cleared after this.target is
        // nulled.
        final AgesActivity target = this.target;
        if (target == null) {
            // A second call lands here, because the first call nulled the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the list stops the activity from holding the views after unbinding.
        target.ageButtons = null;

        // Each listener is removed before its reference is cleared, breaking the link from the
        // view back through the listener to the activity.
        ageselectorUnder1View.setOnClickListener(null);
        ageselectorUnder1View = null;
        ageselector1View.setOnClickListener(null);
        ageselector1View = null;
        ageselector2View.setOnClickListener(null);
        ageselector2View = null;
        ageselector3View.setOnClickListener(null);
        ageselector3View = null;
        ageselector4View.setOnClickListener(null);
        ageselector4View = null;
        ageselector5View.setOnClickListener(null);
        ageselector5View = null;
        ageselector6View.setOnClickListener(null);
        ageselector6View = null;
        ageselector7View.setOnClickListener(null);
        ageselector7View = null;
        ageselector8View.setOnClickListener(null);
        ageselector8View = null;
        ageselector9View.setOnClickListener(null);
        ageselector9View = null;
        ageselector10View.setOnClickListener(null);
        ageselector10View = null;
        ageselector11View.setOnClickListener(null);
        ageselector11View = null;
        ageselectorAllView.setOnClickListener(null);
        ageselectorAllView = null;

        // Unbinds BaseActivity's views only after the age button bindings are gone.
        super.unbind();
    }
}
