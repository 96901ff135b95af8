/*
 * Binds AddNewCardFragment's seven view fields to views in an inflated layout and clears them
 * again. The constructor looks up each id in the source view and fails, naming the field, if a
 * view is absent or of the wrong type. unbind nulls every field and may run only once.
 */
package uk.co.misatix.android.fragments.booking;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stripe.android.view.CardInputWidget;

import uk.co.misatix.android.R;

public class AddNewCardFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; clearing it is how a second unbind is detected.
     */
    private AddNewCardFragment target;

    public AddNewCardFragment_ViewBinding(AddNewCardFragment target, View source) {
        this.target = target;

        target.imageViewClose = Utils.findRequiredViewAsType(source, R.id.image_view_close, "field 'imageViewClose'", ImageView.class);
        target.textViewDone = Utils.findRequiredViewAsType(source, R.id.text_view_done, "field 'textViewDone'", TextView.class);
        target.editTextFullName = Utils.findRequiredViewAsType(source, R.id.edit_text_full_name, "field 'editTextFullName'", EditText.class);
        target.stripeInputWidget = Utils.findRequiredViewAsType(source, R.id.stripe_input_widget, "field 'stripeInputWidget'", CardInputWidget.class);
        target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", Toolbar.class);
        target.checkBoxSaveCard = Utils.findRequiredViewAsType(source, R.id.check_box_save_card, "field 'checkBoxSaveCard'", AppCompatCheckBox.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AddNewCardFragment target = this.target;
        // A second unbind throws instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's view fields are null, which is why its async callbacks
        // null-check progressBar.
        target.imageViewClose = null;
        target.textViewDone = null;
        target.editTextFullName = null;
        target.stripeInputWidget = null;
        target.layoutToolbar = null;
        target.checkBoxSaveCard = null;
        target.progressBar = null;
    }
}
