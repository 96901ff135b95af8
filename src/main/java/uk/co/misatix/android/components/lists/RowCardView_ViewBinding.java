/*
 * Binds a RowCardView's five view fields to children found by id under a source view, and clears
 * them in unbind. Four of the lookups are required and fail if a view is absent or of the wrong
 * type. The row number view is optional and stays null when the inflated layout lacks it, a case
 * RowCardView checks for.
 */
package uk.co.misatix.android.components.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class RowCardView_ViewBinding implements Unbinder {
    private RowCardView target;

    public RowCardView_ViewBinding(RowCardView target) {
        this(target, target);
    }

    public RowCardView_ViewBinding(RowCardView target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'title'", TextView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.text_view_message, "field 'message'", TextView.class);
        // The optional lookup returns null instead of failing, so layouts without a row number can
        // use this same binding.
        target.rowNumberTextView = Utils.findOptionalViewAsType(source, R.id.text_row_number, "field 'rowNumberTextView'", TextView.class);
        target.actionButtonTextView = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButtonTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        RowCardView target = this.target;
        // A second unbind throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.title = null;
        target.message = null;
        target.rowNumberTextView = null;
        target.actionButtonTextView = null;
    }
}
