/*
 * Binds the term selector fragment's recycler view from an inflated layout in the constructor and
 * clears it again in unbind. The stored target is nulled first when clearing, so each binding can
 * be unbound only once.
 */
package uk.co.misatix.android.fragments.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

/**
 * Represents View binding for {@link TermSelectorFragment}
 */
public class TermSelectorFragment_ViewBinding implements Unbinder {
    private TermSelectorFragment target;

    public TermSelectorFragment_ViewBinding(TermSelectorFragment target, View source) {
        this.target = target;

        target.termsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_terms, "field 'termsRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TermSelectorFragment target = this.target;
        // A second unbind finds the target already nulled and fails at once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.termsRecyclerView = null;
    }
}
