/*
 * Binds AuthAgesInfoView's title, message and button fields and routes button clicks to its
 * onButtonClick; unbind clears the fields and removes the click listener.
 */
package uk.co.misatix.android.components.auth;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class AuthAgesInfoView_ViewBinding implements Unbinder {
    private AuthAgesInfoView target;
    /**
     * Kept so that unbind can remove the click listener from the same button view.
     */
    private View view2131362719;

    public AuthAgesInfoView_ViewBinding(AuthAgesInfoView authAgesInfoView) {
        this(authAgesInfoView, authAgesInfoView);
    }

    public AuthAgesInfoView_ViewBinding(final AuthAgesInfoView authAgesInfoView, View view) {
        this.target = authAgesInfoView;
        authAgesInfoView.titleTextView = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleTextView'", TextView.class);
        authAgesInfoView.messageTextView = Utils.findRequiredViewAsType(view, R.id.message, "field 'messageTextView'", TextView.class);
        // The button is looked up once as a plain View and then cast, so one object serves both as
        // the field and as the click target.
        View findRequiredView = Utils.findRequiredView(view, R.id.positive_button, "field 'positiveButton' and method 'onButtonClick'");
        authAgesInfoView.positiveButton = Utils.castView(findRequiredView, R.id.positive_button, "field 'positiveButton'", Button.class);
        this.view2131362719 = findRequiredView;
        // The debouncing listener filters a burst of clicks, such as a double tap, down to a
        // single onButtonClick call.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                authAgesInfoView.onButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        AuthAgesInfoView authAgesInfoView = this.target;
        if (authAgesInfoView != null) {
            this.target = null;
            authAgesInfoView.titleTextView = null;
            authAgesInfoView.messageTextView = null;
            authAgesInfoView.positiveButton = null;
            // Removing the listener drops the anonymous class's hold on the target view before the
            // stored button is forgotten.
            this.view2131362719.setOnClickListener(null);
            this.view2131362719 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
