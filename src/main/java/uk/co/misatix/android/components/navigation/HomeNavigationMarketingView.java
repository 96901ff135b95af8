/*
 * Drawer section for account preferences whose rows depend on the stored user. init inflates the
 * layout, binds the fields and then picks one of three states. With no user, the title and both
 * permission rows are hidden. A guest sees only the notifications row, while a signed-in user sees
 * both rows plus the separator. Clickable rows push a newsletter or notifications fragment into
 * the home activity's navigation fragments container, so the view must be built with a
 * HomeActivity context.
 */
package uk.co.misatix.android.components.navigation;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.fragments.navigation.NewsletterFragment;
import uk.co.misatix.android.fragments.navigation.NotificationsFragment;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Tint;

public class HomeNavigationMarketingView extends RelativeLayout {

    @BindView(R.id.account_title)
    TextView textViewAccountTitle;

    @BindView(R.id.textview_newsletter_permission)
    TextView textViewNewsletterPermission;

    @BindView(R.id.textview_notifications_permission)
    TextView textViewNotificationsPermission;

    @BindView(R.id.separator_marketing)
    View separator;

    public HomeNavigationMarketingView(Context context) {
        super(context);
        init(context);
    }

    void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_home_navigation_marketing, this, true);
        ButterKnife.bind(this);
        // The cast runs before the user check, so even the no-user case needs a HomeActivity
        // context or it throws ClassCastException.
        HomeActivity homeActivity = (HomeActivity) context;
        User user = User.from(context);
        // With no user, the rows are hidden but the separator is left at whatever visibility the
        // layout gives it.
        if (user == null) {
            textViewAccountTitle.setVisibility(View.GONE);
            textViewNewsletterPermission.setVisibility(View.GONE);
            textViewNotificationsPermission.setVisibility(View.GONE);
        } else if (user.isGuest()) {
            Tint.addSupportTextDrawableLeft(context, textViewNewsletterPermission, R.drawable.icon_newsletter, R.color.component_drawer_about_drawable_tint);
            Tint.addSupportTextDrawableLeft(context, textViewNotificationsPermission, R.drawable.icon_notification, R.color.component_drawer_about_drawable_tint);
            // These rows pass false, true to addFragment where the about rows pass true, true, and
            // they do not close the drawer first.
            textViewNotificationsPermission.setOnClickListener(view -> homeActivity.addFragment(NotificationsFragment.Companion.newInstance(), R.id.layout_navigation_fragments_container, false, true));
            textViewNewsletterPermission.setVisibility(View.GONE);
        } else {
            Tint.addSupportTextDrawableLeft(context, textViewNewsletterPermission, R.drawable.icon_newsletter, R.color.component_drawer_about_drawable_tint);
            Tint.addSupportTextDrawableLeft(context, textViewNotificationsPermission, R.drawable.icon_notification, R.color.component_drawer_about_drawable_tint);
            textViewNewsletterPermission.setOnClickListener(view -> homeActivity.addFragment(NewsletterFragment.Companion.newInstance(), R.id.layout_navigation_fragments_container, false, true));
            textViewNotificationsPermission.setOnClickListener(view -> homeActivity.addFragment(NotificationsFragment.Companion.newInstance(), R.id.layout_navigation_fragments_container, false, true));
            // Only this branch makes the separator visible; the other two leave it at its layout
            // default.
            separator.setVisibility(View.VISIBLE);
        }
    }

    public HomeNavigationMarketingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeNavigationMarketingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeNavigationMarketingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
}
