/*
 * ButterKnife binding that fills the marketing view's three text fields and its separator from a
 * source view, then nulls all four on unbind. The one-argument constructor binds from the target
 * itself.
 */
package uk.co.misatix.android.components.navigation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class HomeNavigationMarketingView_ViewBinding implements Unbinder {
    private HomeNavigationMarketingView target;

    public HomeNavigationMarketingView_ViewBinding(HomeNavigationMarketingView target) {
        this(target, target);
    }

    public HomeNavigationMarketingView_ViewBinding(HomeNavigationMarketingView target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing from the source, so init never reads a
        // null field after a successful bind.
        target.textViewAccountTitle = Utils.findRequiredViewAsType(source, R.id.account_title, "field 'textViewAccountTitle'", TextView.class);
        target.textViewNewsletterPermission = Utils.findRequiredViewAsType(source, R.id.textview_newsletter_permission, "field 'textViewNewsletterPermission'", TextView.class);
        target.textViewNotificationsPermission = Utils.findRequiredViewAsType(source, R.id.textview_notifications_permission, "field 'textViewNotificationsPermission'", TextView.class);
        // The separator uses the untyped findRequiredView because the field is declared as a plain
        // View.
        target.separator = Utils.findRequiredView(source, R.id.separator_marketing, "field 'separator'");
    }

    @Override
    public void unbind() {
        HomeNavigationMarketingView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw instead of clearing the fields again.
        this.target = null;

        target.textViewAccountTitle = null;
        target.textViewNewsletterPermission = null;
        target.textViewNotificationsPermission = null;
        target.separator = null;
    }
}
