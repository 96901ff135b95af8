/*
 * Binds the six view fields of SecondStepFragment, among them the toolbar and back arrow, from an
 * inflated layout, and clears them on unbind. Each lookup fails at once if its id is missing from
 * the layout or names a view of another type.
 */
package uk.co.misatix.android.fragments.nps;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class SecondStepFragment_ViewBinding implements Unbinder {
    private SecondStepFragment target;

    public SecondStepFragment_ViewBinding(SecondStepFragment target, View source) {
        this.target = target;

        target.buttonContinue = Utils.findRequiredViewAsType(source, R.id.button_continue, "field 'buttonContinue'", Button.class);
        target.editTextComment = Utils.findRequiredViewAsType(source, R.id.edit_text_comment, "field 'editTextComment'", EditText.class);
        target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.text_view_description, "field 'textViewDescription'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textViewSkip = Utils.findRequiredViewAsType(source, R.id.text_view_skip, "field 'textViewSkip'", TextView.class);
        target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        SecondStepFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, which is what lets the guard above catch repeat
        // calls.
        this.target = null;

        target.buttonContinue = null;
        target.editTextComment = null;
        target.textViewDescription = null;
        target.toolbar = null;
        target.textViewSkip = null;
        target.imageViewBack = null;
    }
}
