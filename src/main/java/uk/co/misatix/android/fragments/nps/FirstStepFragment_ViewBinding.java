/*
 * Binds the three view fields of FirstStepFragment from an inflated layout and clears them again.
 * Binding fails at once if any id is missing or names a view of another type, and the binding can
 * be cleared only once.
 */
package uk.co.misatix.android.fragments.nps;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.NpsView;

public class FirstStepFragment_ViewBinding implements Unbinder {
    private FirstStepFragment target;

    public FirstStepFragment_ViewBinding(FirstStepFragment target, View source) {
        this.target = target;

        target.layoutNps = Utils.findRequiredViewAsType(source, R.id.layout_nps, "field 'layoutNps'", NpsView.class);
        target.buttonContinue = Utils.findRequiredViewAsType(source, R.id.button_continue, "field 'buttonContinue'", Button.class);
        target.textViewSkip = Utils.findRequiredViewAsType(source, R.id.text_view_skip, "field 'textViewSkip'", TextView.class);
    }

    @Override
    public void unbind() {
        FirstStepFragment target = this.target;
        // target is nulled just below, so a repeat call finds null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutNps = null;
        target.buttonContinue = null;
        target.textViewSkip = null;
    }
}
