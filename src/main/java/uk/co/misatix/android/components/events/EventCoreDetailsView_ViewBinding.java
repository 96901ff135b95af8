/*
 * Binds each annotated field of EventCoreDetailsView to the view with its id inside a source view,
 * and clears the fields again on unbind. The one-argument constructor uses the target itself as
 * the source, which is the form ButterKnife.bind(this) uses. Every lookup is required: a missing
 * id or a wrong view type fails at bind time, and the message names the field. unbind clears the
 * fields and may be called only once.
 */
package uk.co.misatix.android.components.events;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.misc.CircleImageView;
import uk.co.misatix.android.components.misc.DiscountView;
import uk.co.misatix.android.components.misc.ExpandableTextView;

public class EventCoreDetailsView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that marks the bindings as cleared.
     */
    private EventCoreDetailsView target;

    public EventCoreDetailsView_ViewBinding(EventCoreDetailsView target) {
        // The view is both target and source, so ids are searched within the view's own inflated
        // children.
        this(target, target);
    }

    public EventCoreDetailsView_ViewBinding(EventCoreDetailsView target, View source) {
        this.target = target;

        // The quoted string is used only in the failure message, so a broken id points to the
        // field that needed it.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_activity_details_title, "field 'titleTextView'", TextView.class);
        target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.textview_activity_details_category, "field 'categoryTextView'", TextView.class);
        target.specialHeaderTextView = Utils.findRequiredViewAsType(source, R.id.textview_activity_details_special, "field 'specialHeaderTextView'", TextView.class);
        target.removableContainer = Utils.findRequiredViewAsType(source, R.id.no_connectivity_container, "field 'removableContainer'", FrameLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
        target.descriptionExpandableView = Utils.findRequiredViewAsType(source, R.id.expandabletextview_activity_details_description, "field 'descriptionExpandableView'", ExpandableTextView.class);
        target.expandCollapseTextView = Utils.findRequiredViewAsType(source, R.id.textview_activity_details_expand_collapse, "field 'expandCollapseTextView'", TextView.class);
        target.bookingFlag = Utils.findRequiredViewAsType(source, R.id.textview_activity_details_flag_booking, "field 'bookingFlag'", TextView.class);
        target.newFlag = Utils.findRequiredViewAsType(source, R.id.textview_activity_details_flag_new, "field 'newFlag'", TextView.class);
        target.freeFlag = Utils.findRequiredViewAsType(source, R.id.textview_activity_details_flag_free, "field 'freeFlag'", TextView.class);
        // Looked up as a plain View, since the field's type is View and no cast is needed.
        target.flagContainer = Utils.findRequiredView(source, R.id.constraintlayout_activity_detail_flag, "field 'flagContainer'");
        target.imageViewOrganiserLogo = Utils.findRequiredViewAsType(source, R.id.imageview_activity_details_organiser_logo, "field 'imageViewOrganiserLogo'", CircleImageView.class);
        target.textViewOrganiserName = Utils.findRequiredViewAsType(source, R.id.textview_activity_details_organiser_name, "field 'textViewOrganiserName'", TextView.class);
        target.layoutOrganiserTopContainer = Utils.findRequiredViewAsType(source, R.id.constraintlayout_activity_detail_organiser, "field 'layoutOrganiserTopContainer'", ConstraintLayout.class);
        target.layoutDiscount = Utils.findRequiredViewAsType(source, R.id.layout_discount, "field 'layoutDiscount'", DiscountView.class);
        target.saveLL = Utils.findRequiredViewAsType(source, R.id.linearlayout_activity_details_save, "field 'saveLL'", LinearLayout.class);
        target.shareLL = Utils.findRequiredViewAsType(source, R.id.linearlayout_activity_details_share, "field 'shareLL'", LinearLayout.class);
        target.saveIV = Utils.findRequiredViewAsType(source, R.id.imageview_activity_details_save, "field 'saveIV'", ImageView.class);
        target.saveTV = Utils.findRequiredViewAsType(source, R.id.textview_activity_details_save, "field 'saveTV'", TextView.class);
        target.awardsRV = Utils.findRequiredViewAsType(source, R.id.recyclerview_activity_awards, "field 'awardsRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EventCoreDetailsView target = this.target;
        // A second unbind fails here instead of silently nulling fields on a view that may have
        // been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so any later unbind call hits the
        // check above.
        this.target = null;

        // Each field is nulled so the target no longer keeps its child views referenced after
        // unbinding.
        target.titleTextView = null;
        target.categoryTextView = null;
        target.specialHeaderTextView = null;
        target.removableContainer = null;
        target.container = null;
        target.descriptionExpandableView = null;
        target.expandCollapseTextView = null;
        target.bookingFlag = null;
        target.newFlag = null;
        target.freeFlag = null;
        target.flagContainer = null;
        target.imageViewOrganiserLogo = null;
        target.textViewOrganiserName = null;
        target.layoutOrganiserTopContainer = null;
        target.layoutDiscount = null;
        target.saveLL = null;
        target.shareLL = null;
        target.saveIV = null;
        target.saveTV = null;
        target.awardsRV = null;
    }
}
