/*
 * Shows the stored user's access action as a text row. Guests get a sign-up label with a sign-in
 * icon, and anyone else gets a sign-out label and icon. Each constructor calls init, so the label
 * is chosen once at creation and is not updated later by this class.
 */
package uk.co.misatix.android.components.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Tint;

public class HomeNavigationAccessView extends TextView {

    public HomeNavigationAccessView(Context context) {
        super(context);
        init();
    }

    void init() {
        // The user is read from the context at construction time, so a view built before a sign-in
        // or sign-out keeps showing the earlier state.
        User user = User.from(getContext());
        if (user.isGuest()) {
            setText(getResources().getString(R.string.sign_up));
            Tint.addSupportTextDrawableLeft(getContext(), this, R.drawable.icon_signin, R.color.component_drawer_profile_drawable_tint);

        } else {
            setText(getResources().getString(R.string.sign_out));
            Tint.addSupportTextDrawableLeft(getContext(), this, R.drawable.icon_signout, R.color.component_drawer_profile_drawable_tint);
        }
    }

    public HomeNavigationAccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeNavigationAccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument super constructor exists on View only from API 21.
     */
    public HomeNavigationAccessView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
