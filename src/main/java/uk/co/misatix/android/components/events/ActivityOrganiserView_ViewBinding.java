/*
 * Resolves the eleven child views of ActivityOrganiserView by id into its fields and nulls them on
 * unbind. ActivityOrganiserView's init calls ButterKnife.bind right after inflating its layout,
 * which reaches this class with the view itself as source.
 */
package uk.co.misatix.android.components.events;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.CircleImageView;
import uk.co.misatix.android.components.misc.ExpandableTextView;

public class ActivityOrganiserView_ViewBinding implements Unbinder {
    private ActivityOrganiserView target;

    public ActivityOrganiserView_ViewBinding(ActivityOrganiserView target) {
        // The single-argument form searches inside the target's own hierarchy.
        this(target, target);
    }

    public ActivityOrganiserView_ViewBinding(ActivityOrganiserView target, View source) {
        // The target is kept so that unbind can later reach its fields.
        this.target = target;

        // Each lookup throws when its id is absent or the view is not of the stated class. The
        // layout must therefore hold a ConstraintLayout, a CircleImageView and an
        // ExpandableTextView at these ids besides the plain text and layout views. The quoted
        // field name labels any failure.
        target.organiserCL = Utils.findRequiredViewAsType(source, R.id.contraintlayout_activity_organiser, "field 'organiserCL'", ConstraintLayout.class);
        target.imageViewOrganiserLogo = Utils.findRequiredViewAsType(source, R.id.imageview_activity_organiser_logo, "field 'imageViewOrganiserLogo'", CircleImageView.class);
        target.textViewOrganiserName = Utils.findRequiredViewAsType(source, R.id.textview_activity_organiser_name, "field 'textViewOrganiserName'", TextView.class);
        target.textViewEstablishmentDate = Utils.findRequiredViewAsType(source, R.id.textview_activity_organiser_establishment_date, "field 'textViewEstablishmentDate'", TextView.class);
        target.awardsTV = Utils.findRequiredViewAsType(source, R.id.textview_awards, "field 'awardsTV'", TextView.class);
        target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.expandabletextview_activity_organiser_description, "field 'textViewDescription'", ExpandableTextView.class);
        target.expandCollapseTextView = Utils.findRequiredViewAsType(source, R.id.textview_core_details_expand_collapse, "field 'expandCollapseTextView'", TextView.class);
        target.awardsLL = Utils.findRequiredViewAsType(source, R.id.linearlayout_activity_organiser_awards, "field 'awardsLL'", LinearLayout.class);
        target.contactRL = Utils.findRequiredViewAsType(source, R.id.relativelayout_activity_organiser_contact, "field 'contactRL'", RelativeLayout.class);
        target.moreInfoRL = Utils.findRequiredViewAsType(source, R.id.relativelayout_activity_organiser_more, "field 'moreInfoRL'", RelativeLayout.class);
        target.websiteRL = Utils.findRequiredViewAsType(source, R.id.relativelayout_activity_organiser_website, "field 'websiteRL'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ActivityOrganiserView target = this.target;
        // Guards against a second unbind, since the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the view's fields are null, so setView or any click lambda that reads them
        // would fail if run later.
        target.organiserCL = null;
        target.imageViewOrganiserLogo = null;
        target.textViewOrganiserName = null;
        target.textViewEstablishmentDate = null;
        target.awardsTV = null;
        target.textViewDescription = null;
        target.expandCollapseTextView = null;
        target.awardsLL = null;
        target.contactRL = null;
        target.moreInfoRL = null;
        target.websiteRL = null;
    }
}
