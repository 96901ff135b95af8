/*
 * Drawer section with privacy policy and terms rows. Each row gets a tinted left icon, and a click
 * opens a web activity with a fixed title and URL and then logs a screen view. All constructors
 * route into init, which inflates the layout into this view, binds the fields and tints the icons.
 * Clicks reach showPrivacyPolicy and showTerms through the binding class, which attaches them to
 * the privacy_policy and terms_of_service ids rather than to the tinted text view ids.
 */
package uk.co.misatix.android.components.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.WebActivity;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public class HomeNavigationLegalView extends RelativeLayout {

    @BindView(R.id.privacy_policy_text_view)
    TextView textViewPrivacyPolicy;

    @BindView(R.id.terms_of_service_text_view)
    TextView textViewTOS;

    public HomeNavigationLegalView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflation has to come before the bind call, or the text view fields would be null when the
     * tint step uses them.
     */
    void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_home_navigation_legal, this, true);
        ButterKnife.bind(this);
        Tint.addSupportTextDrawableLeft(context, textViewPrivacyPolicy, R.drawable.icon_key, R.color.component_drawer_about_drawable_tint);
        Tint.addSupportTextDrawableLeft(context, textViewTOS, R.drawable.icon_text, R.color.component_drawer_about_drawable_tint);
    }

    public HomeNavigationLegalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeNavigationLegalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeNavigationLegalView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Bound to the privacy_policy id, which is a different view from the tinted
     * privacy_policy_text_view field.
     */
    @OnClick(R.id.privacy_policy)
    public void showPrivacyPolicy() {
        Context context = getContext();

        // Returning early skips tracking as well, so a screen view is logged only when the
        // activity was actually started.
        if(context == null)
            return;

        context.startActivity(WebActivity.createIntent(context, "Privacy Policy", "https://gatherly.example/app/privacy-policy.html"));
        Tracking.trackScreen("Legal_Privacy");
    }

    @OnClick(R.id.terms_of_service)
    public void showTerms() {
        Context context = getContext();

        // Same guard as the privacy row: with no context, nothing is started and nothing is
        // tracked.
        if(context == null)
            return;

        context.startActivity(WebActivity.createIntent(context, "Terms of Service", "https://gatherly.example/app/terms-of-service.html"));
        Tracking.trackScreen("Legal_Terms");
    }
}
