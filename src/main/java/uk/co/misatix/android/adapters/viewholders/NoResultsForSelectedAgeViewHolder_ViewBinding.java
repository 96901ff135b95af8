/*
 * Binds the buttonMore field of a NoResultsForSelectedAgeViewHolder from source, and clears it
 * when unbind runs; unbind may run only once.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class NoResultsForSelectedAgeViewHolder_ViewBinding implements Unbinder {

    private NoResultsForSelectedAgeViewHolder target;

    public NoResultsForSelectedAgeViewHolder_ViewBinding(NoResultsForSelectedAgeViewHolder target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks button_more or that view is not a
        // Button, so the layout and the field type must agree.
        target.buttonMore = Utils.findRequiredViewAsType(source, R.id.button_more, "field 'buttonMore'", Button.class);
    }

    @Override
    public void unbind() {
        NoResultsForSelectedAgeViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is nulled before the field is cleared, so any later unbind call fails the check
        // above.
        this.target = null;

        target.buttonMore = null;
    }
}
