/*
 * Wires an ActivityReviewView to its layout. The constructor finds each required child in the
 * source view, casts it to the field's type, stores it on the target, and hooks the read-all text
 * to the target's click handler. unbind undoes all of this exactly once, clearing the fields and
 * the listener so the target no longer holds its views.
 */
package uk.co.misatix.android.components.events;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.lists.ReviewView;
import uk.co.misatix.android.components.misc.StarRatingView;

public class ActivityReviewView_ViewBinding implements Unbinder {
    private ActivityReviewView target;

    private View textViewReadAllView;

    public ActivityReviewView_ViewBinding(ActivityReviewView target) {
        // Uses the target itself as the view tree to search.
        this(target, target);
    }

    public ActivityReviewView_ViewBinding(final ActivityReviewView target, View source) {
        this.target = target;

        target.layoutReview = Utils.findRequiredViewAsType(source, R.id.layout_review, "field 'layoutReview'", ReviewView.class);

        // The description string goes into the error raised when the id is absent from the layout.
        View readAllView = Utils.findRequiredView(source, R.id.text_view_read_all, "field 'textViewReadAll' and method 'onTextViewReadAllClick'");
        target.textViewReadAll = Utils.castView(readAllView, R.id.text_view_read_all, "field 'textViewReadAll'", TextView.class);
        // Kept here so unbind can detach the listener after the target's field has been cleared.
        this.textViewReadAllView = readAllView;
        // The debouncing listener suppresses rapid repeated taps before calling the target.
        readAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextViewReadAllClick();
            }
        });
        target.layoutRating = Utils.findRequiredViewAsType(source, R.id.layout_rating, "field 'layoutRating'", StarRatingView.class);
        target.layoutReadAll = Utils.findRequiredViewAsType(source, R.id.layout_read_all, "field 'layoutReadAll'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ActivityReviewView target = this.target;
        // A second call throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutReview = null;
        target.textViewReadAll = null;
        target.layoutRating = null;
        target.layoutReadAll = null;

        this.textViewReadAllView.setOnClickListener(null);
        this.textViewReadAllView = null;
    }
}
