/*
 * Shows an email address in a constraint layout whose content is inflated only when setupView is
 * called, not at construction.
 */
package uk.co.misatix.android.components.profile;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import uk.co.misatix.android.R;

public final class ProfileEmailView extends ConstraintLayout {

    public ProfileEmailView(Context context) {
        super(context);
    }

    public ProfileEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileEmailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Until this runs the view has no children; it attaches the email layout and writes the given
     * address into its text view.
     */
    public final void setupView(String email) {
        LayoutInflater.from(getContext()).inflate(R.layout.component_profile_email, this, true);
        TextView emailView = findViewById(R.id.textview_profile_email);
        emailView.setText(email);
    }
}
