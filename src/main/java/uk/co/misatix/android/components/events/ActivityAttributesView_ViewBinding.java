/*
 * Looks up the two child views of ActivityAttributesView by id, writes them into its fields, and
 * clears them again on unbind.
 */
package uk.co.misatix.android.components.events;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ActivityAttributesView_ViewBinding implements Unbinder {
    private ActivityAttributesView target;

    public ActivityAttributesView_ViewBinding(ActivityAttributesView target) {
        // The view itself is the search root, so both ids must exist inside its own inflated
        // layout.
        this(target, target);
    }

    public ActivityAttributesView_ViewBinding(ActivityAttributesView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or the view has another type, and the
        // quoted name appears in that error.
        target.layoutAttributesContainer = Utils.findRequiredViewAsType(source, R.id.layout_attributes_container, "field 'layoutAttributesContainer'", LinearLayout.class);
        target.textViewReadAll = Utils.findRequiredViewAsType(source, R.id.text_view_read_all, "field 'textViewReadAll'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityAttributesView target = this.target;
        // Unbinding twice throws, because the first call already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutAttributesContainer = null;
        target.textViewReadAll = null;
    }
}
