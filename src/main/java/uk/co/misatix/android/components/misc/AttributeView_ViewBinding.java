/*
 * Assigns AttributeView's text view and separator from views found by id, and nulls them on
 * unbind, which is allowed once.
 */
package uk.co.misatix.android.components.misc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class AttributeView_ViewBinding implements Unbinder {
    private AttributeView target;

    public AttributeView_ViewBinding(AttributeView target) {
        this(target, target);
    }

    public AttributeView_ViewBinding(AttributeView target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
        // The separator is looked up as a plain View, so any view class under that id is accepted;
        // only a missing id throws.
        target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    }

    @Override
    public void unbind() {
        AttributeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing first makes a repeated unbind throw.
        this.target = null;

        target.textView = null;
        target.separator = null;
    }
}
