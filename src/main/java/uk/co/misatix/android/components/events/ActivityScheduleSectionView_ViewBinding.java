/*
 * Connects an ActivityScheduleSectionView's eight view fields to children of a source view, and
 * clears them again on unbind. The constructor looks up each id, checks its type and assigns the
 * result to the target. The target has no annotated click handlers, so unbind only nulls the
 * fields. ButterKnife.bind in the target's init reaches this constructor right after the layout is
 * inflated.
 */
package uk.co.misatix.android.components.events;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ActivityScheduleSectionView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as cleared.
     */
    private ActivityScheduleSectionView target;

    public ActivityScheduleSectionView_ViewBinding(ActivityScheduleSectionView target) {
        // The target serves as its own root view.
        this(target, target);
    }

    /**
     * Each lookup throws if the id is missing or the child has another type, naming the field in
     * the message.
     */
    public ActivityScheduleSectionView_ViewBinding(ActivityScheduleSectionView target, View source) {
        this.target = target;

        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_schedule_block_title, "field 'textViewTitle'", TextView.class);
        target.textViewSubtitle = Utils.findRequiredViewAsType(source, R.id.textview_schedule_block_subtitle, "field 'textViewSubtitle'", TextView.class);
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.schedule_block_container, "field 'layoutContainer'", LinearLayout.class);
        target.textViewSectionReadMore = Utils.findRequiredViewAsType(source, R.id.textview_schedule_block_read_more, "field 'textViewSectionReadMore'", TextView.class);
        target.layoutTitleSubtitleContainer = Utils.findRequiredViewAsType(source, R.id.constraintlayout_schedule_block_data_container, "field 'layoutTitleSubtitleContainer'", ConstraintLayout.class);
        // The refund panel and its two texts are required like the rest, so the layout must
        // include them even when no policy is shown.
        target.refundCL = Utils.findRequiredViewAsType(source, R.id.constraintlayout_organiser_refund, "field 'refundCL'", ConstraintLayout.class);
        target.refundTitleTV = Utils.findRequiredViewAsType(source, R.id.textview_organiser_refund_title, "field 'refundTitleTV'", TextView.class);
        target.refundMessageTV = Utils.findRequiredViewAsType(source, R.id.textview_organiser_refund_message, "field 'refundMessageTV'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityScheduleSectionView target = this.target;
        // Calling unbind twice throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewTitle = null;
        target.textViewSubtitle = null;
        target.layoutContainer = null;
        target.textViewSectionReadMore = null;
        target.layoutTitleSubtitleContainer = null;
        target.refundCL = null;
        target.refundTitleTV = null;
        target.refundMessageTV = null;

    }
}
