/*
 * Assigns AppVersionView's two text views and two image views from views found by id, and clears
 * them on unbind, which is allowed once.
 */
package uk.co.misatix.android.components.misc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class AppVersionView_ViewBinding implements Unbinder {
    private AppVersionView target;

    /**
     * The target is also the search root, so ids are found among its own inflated children.
     */
    public AppVersionView_ViewBinding(AppVersionView target) {
        this(target, target);
    }

    public AppVersionView_ViewBinding(AppVersionView target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view is not the
        // expected class.
        target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
        target.appCodename = Utils.findRequiredViewAsType(source, R.id.app_codename, "field 'appCodename'", TextView.class);
        target.appLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'appLogo'", ImageView.class);
        target.mascot = Utils.findRequiredViewAsType(source, R.id.mascot, "field 'mascot'", ImageView.class);
    }

    @Override
    public void unbind() {
        AppVersionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a second unbind throws instead of repeating.
        this.target = null;

        target.appVersion = null;
        target.appCodename = null;
        target.appLogo = null;
        target.mascot = null;
    }
}
