/*
 * ButterKnife binding that fills the about view's four text fields from a source view and clears
 * them again on unbind. The one-argument constructor uses the target itself as the source.
 */
package uk.co.misatix.android.components.navigation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class HomeNavigationAboutView_ViewBinding implements Unbinder {
    private HomeNavigationAboutView target;

    public HomeNavigationAboutView_ViewBinding(HomeNavigationAboutView target) {
        this(target, target);
    }

    public HomeNavigationAboutView_ViewBinding(HomeNavigationAboutView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the source or the view found is
        // not a TextView, so the layout ids and field types must stay in step.
        target.textViewAbout = Utils.findRequiredViewAsType(source, R.id.about, "field 'textViewAbout'", TextView.class);
        target.textViewSupport = Utils.findRequiredViewAsType(source, R.id.support, "field 'textViewSupport'", TextView.class);
        target.textViewOrganiser = Utils.findRequiredViewAsType(source, R.id.event_organiser, "field 'textViewOrganiser'", TextView.class);
        target.textViewLikeUs = Utils.findRequiredViewAsType(source, R.id.like_us, "field 'textViewLikeUs'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeNavigationAboutView target = this.target;
        // The first unbind nulls target before clearing the fields, so a second call throws
        // instead of clearing them again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewAbout = null;
        target.textViewSupport = null;
        target.textViewOrganiser = null;
        target.textViewLikeUs = null;
    }
}
