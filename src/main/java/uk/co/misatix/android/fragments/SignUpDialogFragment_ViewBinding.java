/*
 * Binds a SignUpDialogFragment to its dialog layout. The constructor fills six view fields from
 * required ids and sets debounced click listeners on the sign-up, sign-in and close views, which
 * call the fragment's handlers. The close view has a handler but no field, so the binding keeps
 * its own reference to it, as it does for the other two clickable views. unbind clears the fields,
 * removes the three listeners and throws if it runs twice.
 */
package uk.co.misatix.android.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.auth.AuthLegalView;
import uk.co.misatix.android.components.auth.FacebookButtonView;
import uk.co.misatix.android.components.auth.GoogleButtonView;

public class SignUpDialogFragment_ViewBinding implements Unbinder {
    private SignUpDialogFragment target;
    /**
     * These references outlive the clearing of the fragment's fields in unbind, so the listeners
     * can still be detached afterwards.
     */
    private View signUpClickableView;
    private View signInClickableView;
    private View closeClickableView;

    public SignUpDialogFragment_ViewBinding(SignUpDialogFragment target, View source) {
        this.target = target;

        target.legalMessageView = Utils.findRequiredViewAsType(source, R.id.legal_message, "field 'legalMessageView'", AuthLegalView.class);
        target.facebookButton = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'facebookButton'", FacebookButtonView.class);
        target.googleButtonView = Utils.findRequiredViewAsType(source, R.id.google_button, "field 'googleButtonView'", GoogleButtonView.class);
        View view;
        // One lookup feeds both the field and its listener. If the id is absent, the exception
        // thrown names both of them.
        view = Utils.findRequiredView(source, R.id.sign_up, "field 'signUpButton' and method 'onSignUpClick'");
        target.signUpButton = Utils.castView(view, R.id.sign_up, "field 'signUpButton'", Button.class);
        signUpClickableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignUpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_in, "field 'signInButton' and method 'onClickSignIn'");
        target.signInButton = Utils.castView(view, R.id.sign_in, "field 'signInButton'", TextView.class);
        signInClickableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSignIn();
            }
        });
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.hoop_account_needed, "field 'titleTextView'", TextView.class);
        // The id is required even though no field holds it, so a layout without a close view fails
        // here.
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        closeClickableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        SignUpDialogFragment target = this.target;
        // A null target means unbind has already run. The clickable views below would then be
        // null, so the method throws instead.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.legalMessageView = null;
        target.facebookButton = null;
        target.googleButtonView = null;
        target.signUpButton = null;
        target.signInButton = null;
        target.titleTextView = null;

        signUpClickableView.setOnClickListener(null);
        signUpClickableView = null;
        signInClickableView.setOnClickListener(null);
        signInClickableView = null;
        closeClickableView.setOnClickListener(null);
        closeClickableView = null;
    }
}
