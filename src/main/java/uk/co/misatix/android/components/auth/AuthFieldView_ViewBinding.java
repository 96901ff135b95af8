/*
 * Binds AuthFieldView's image and edit text fields by id, throwing if either is missing or has the
 * wrong type; unbind clears both once and throws on a second call.
 */
package uk.co.misatix.android.components.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class AuthFieldView_ViewBinding implements Unbinder {
    private AuthFieldView target;

    public AuthFieldView_ViewBinding(AuthFieldView authFieldView) {
        // Uses the field view itself as the root to search.
        this(authFieldView, authFieldView);
    }

    public AuthFieldView_ViewBinding(AuthFieldView authFieldView, View view) {
        this.target = authFieldView;
        authFieldView.imageView = Utils.findRequiredViewAsType(view, R.id.image_image_view, "field 'imageView'", ImageView.class);
        authFieldView.editText = Utils.findRequiredViewAsType(view, R.id.edit_text, "field 'editText'", EditText.class);
    }

    @Override
    public void unbind() {
        AuthFieldView authFieldView = this.target;
        // The target is set to null first, so any later unbind reaches the exception.
        if (authFieldView != null) {
            this.target = null;
            authFieldView.imageView = null;
            authFieldView.editText = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
