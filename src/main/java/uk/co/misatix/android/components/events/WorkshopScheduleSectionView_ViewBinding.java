/*
 * Assigns the sixteen bound fields of WorkshopScheduleSectionView from its inflated layout and
 * clears them again on unbind. Each lookup goes through ButterKnife's Utils, which throws with the
 * field name if the id is missing or the view has another type. Unlike the TimingView binding, it
 * installs no click listeners, so unbind only nulls fields. Clicks in this view are set up by the
 * view's own code.
 */
package uk.co.misatix.android.components.events;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class WorkshopScheduleSectionView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes this field the guard against a second unbind.
   */
  private WorkshopScheduleSectionView target;

  /**
   * Uses the view itself as the source, searching the hierarchy that init inflated into it.
   */
  public WorkshopScheduleSectionView_ViewBinding(WorkshopScheduleSectionView target) {
    this(target, target);
  }

  public WorkshopScheduleSectionView_ViewBinding(WorkshopScheduleSectionView target, View source) {
    this.target = target;

    // These lookups need the layout already inflated into source; otherwise the first missing id
    // throws and the later fields stay unset.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.linearLayoutNotes = Utils.findRequiredViewAsType(source, R.id.linearlayout_notes, "field 'linearLayoutNotes'", LinearLayout.class);
    target.textViewWorkshopScheduleNoteBody = Utils.findRequiredViewAsType(source, R.id.textview_workshop_schedule_note_body, "field 'textViewWorkshopScheduleNoteBody'", TextView.class);
    target.moreDateTV = Utils.findRequiredViewAsType(source, R.id.text_view_more_date, "field 'moreDateTV'", TextView.class);
    target.workshopScheduleGroupRV = Utils.findRequiredViewAsType(source, R.id.workshop_schedule_group, "field 'workshopScheduleGroupRV'", RecyclerView.class);
    target.discountRL = Utils.findRequiredViewAsType(source, R.id.relativelayout_workshop_discount, "field 'discountRL'", RelativeLayout.class);
    target.discountTV = Utils.findRequiredViewAsType(source, R.id.textview_discount_text, "field 'discountTV'", TextView.class);
    target.discountValueTV = Utils.findRequiredViewAsType(source, R.id.textview_discount_value, "field 'discountValueTV'", TextView.class);
    target.subtitleRL = Utils.findRequiredViewAsType(source, R.id.layout_title_subtitle_container, "field 'subtitleRL'", RelativeLayout.class);
    target.calendarIconIV = Utils.findRequiredViewAsType(source, R.id.imageview_workshop_icon_calendar, "field 'calendarIconIV'", ImageView.class);
    target.paymentInformationBlockLY = Utils.findRequiredViewAsType(source, R.id.linearlayout_payment_information_block, "field 'paymentInformationBlockLY'", LinearLayout.class);
    // separatorV is declared as a plain View, so it is fetched without a cast or a type check.
    target.separatorV = Utils.findRequiredView(source, R.id.view_separator, "field 'separatorV'");
    target.organiserPolicyTV = Utils.findRequiredViewAsType(source, R.id.textview_organiser_policy, "field 'organiserPolicyTV'", TextView.class);
    target.organiserRefundCL = Utils.findRequiredViewAsType(source, R.id.constraintlayout_organiser_refund, "field 'organiserRefundCL'", ConstraintLayout.class);
    target.refundTitleTV = Utils.findRequiredViewAsType(source, R.id.textview_organiser_refund_title, "field 'refundTitleTV'", TextView.class);
    target.refundMessageTV = Utils.findRequiredViewAsType(source, R.id.textview_organiser_refund_message, "field 'refundMessageTV'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkshopScheduleSectionView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled the view must not be refreshed: displayBlock or setupView
    // would then throw NullPointerException on the first cleared field they touch.
    target.textViewTitle = null;
    target.linearLayoutNotes = null;
    target.textViewWorkshopScheduleNoteBody = null;
    target.moreDateTV = null;
    target.workshopScheduleGroupRV = null;
    target.discountRL = null;
    target.discountTV = null;
    target.discountValueTV = null;
    target.subtitleRL = null;
    target.calendarIconIV = null;
    target.paymentInformationBlockLY = null;
    target.separatorV = null;
    target.organiserPolicyTV = null;
    target.organiserRefundCL = null;
    target.refundTitleTV = null;
    target.refundMessageTV = null;
  }
}
