/*
 * Displays the first schedule section of a workshop: title, notes, discount, group list, a count
 * of further dates, payment information and refund policy. The constructor inflates and binds the
 * views and attaches a WorkshopGroupAdapter. setupView then picks the block at blockIndex and
 * fills the views through displayBlock. Block switching, sessions and calendar adds go to the
 * hosting activity, so the context must be an EventActivity or those taps throw
 * ClassCastException.
 */
package uk.co.misatix.android.components.events;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;
import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.adapters.WorkshopGroupAdapter;
import uk.co.misatix.android.models.activity.ScheduleBlock;
import uk.co.misatix.android.models.activity.ScheduleSection;
import uk.co.misatix.android.models.organiser.RefundPolicy;

public class WorkshopScheduleSectionView extends RelativeLayout {

    @BindView(R.id.text_view_title) TextView textViewTitle;
    @BindView(R.id.linearlayout_notes) LinearLayout linearLayoutNotes;
    @BindView(R.id.textview_workshop_schedule_note_body) TextView textViewWorkshopScheduleNoteBody;
    @BindView(R.id.workshop_schedule_group) RecyclerView workshopScheduleGroupRV;
    @BindView(R.id.text_view_more_date) TextView moreDateTV;
    @BindView(R.id.relativelayout_workshop_discount) RelativeLayout discountRL;
    @BindView(R.id.textview_discount_text) TextView discountTV;
    @BindView(R.id.textview_discount_value) TextView discountValueTV;
    @BindView(R.id.layout_title_subtitle_container) RelativeLayout subtitleRL;
    @BindView(R.id.imageview_workshop_icon_calendar) ImageView calendarIconIV;
    @BindView(R.id.linearlayout_payment_information_block) LinearLayout paymentInformationBlockLY;
    @BindView(R.id.view_separator) View separatorV;
    @BindView(R.id.textview_organiser_policy) TextView organiserPolicyTV;
    @BindView(R.id.constraintlayout_organiser_refund) ConstraintLayout organiserRefundCL;
    @BindView(R.id.textview_organiser_refund_title) TextView refundTitleTV;
    @BindView(R.id.textview_organiser_refund_message) TextView refundMessageTV;
    /**
     * Created in init and given each displayed block's groups by displayBlock.
     */
    private WorkshopGroupAdapter workshopGroupAdapter;
    /**
     * Block of the section that setupView displays, 0 by default. The subtitle click handler reads
     * it when tapped, so a later setBlockIndex changes the index sent there but not the block
     * already shown.
     */
    private int blockIndex = 0;

    public WorkshopScheduleSectionView(Context context) {
        this(context, null);
    }

    public WorkshopScheduleSectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkshopScheduleSectionView(Context context,
                                       AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Acts only for calendar-enabled blocks; otherwise the icon keeps the visibility setupView
     * gave it, shown for several dates and hidden for one.
     */
    private void displayAddCalendar(ScheduleBlock block) {
        if (block.isCalendarEnabled()) {
            calendarIconIV.setImageResource(R.drawable.icon_add_to_calendar);
            calendarIconIV.setColorFilter(ContextCompat.getColor(getContext(), R.color.hoopBlue));
            calendarIconIV.setEnabled(true);
            calendarIconIV.setVisibility(View.VISIBLE);

            calendarIconIV.setOnClickListener(v -> {
                // With a calendar instance the entry is added directly, and the completion
                // callback swaps in a check mark and removes this listener; without one, the
                // activity shows the sessions for the block's calendar ID.
                if (block.getCalendarInstance() != null) {
                    ((EventActivity) getContext()).addToCalendar(block.getCalendarInstance(), () -> {
                        calendarIconIV.setOnClickListener(null);
                        calendarIconIV.setImageResource(R.drawable.icon_check);
                        return null;
                    });
                } else {
                    ((EventActivity) getContext()).showSessions(block.getCalendarBlockID());
                }
            });
        }
    }

    private void displayPaymentInformation(boolean showPaymentInformation) {
        if (showPaymentInformation) {
            paymentInformationBlockLY.setVisibility(View.VISIBLE);
        } else {
            paymentInformationBlockLY.setVisibility(View.GONE);
        }
    }

    /**
     * Three cases: a policy object shows its title and message and hides the plain policy text; no
     * policy but a listener shows the tappable text and hides the policy box; neither hides the
     * box and leaves the text as the layout set it.
     */
    private void displayRefundPolicy(View.OnClickListener onClickListener, RefundPolicy refundPolicy) {
        if (refundPolicy != null) {
            organiserPolicyTV.setVisibility(View.GONE);
            organiserRefundCL.setVisibility(View.VISIBLE);
            refundTitleTV.setText(refundPolicy.getTitle());
            refundMessageTV.setText(refundPolicy.getMessage());
        } else if (onClickListener != null) {
            organiserPolicyTV.setVisibility(View.VISIBLE);
            organiserPolicyTV.setOnClickListener(onClickListener);
            organiserRefundCL.setVisibility(View.GONE);
        } else {
            organiserRefundCL.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the views from one block. A null title hides the title view, and null notes hide the
     * notes area.
     */
    public void displayBlock(ScheduleBlock scheduleBlock) {
        displayAddCalendar(scheduleBlock);
        String title = scheduleBlock.getTitle();
        String notes = scheduleBlock.getNotes();
        if (title != null) {
            textViewTitle.setText(title);
        } else {
            textViewTitle.setVisibility(View.GONE);
        }
        // Display notes if available
        if (notes == null) {
            linearLayoutNotes.setVisibility(View.GONE);
        } else {
            textViewWorkshopScheduleNoteBody.setText(notes);
            linearLayoutNotes.setVisibility(View.VISIBLE);
        }


        // Discount
        String discountMessage = scheduleBlock.getDiscountMessage();
        String discountValue = scheduleBlock.getDiscountAmount();
        // Both parts are needed; a message without a value, or a value without a message, hides
        // the whole discount row.
        if (discountMessage != null && discountValue != null) {
            // Only the value is set in bold Roboto, through a typeface span; the message keeps the
            // text view's own font.
            Typeface typeface = TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
            CharSequence discountSpan = CalligraphyUtils.applyTypefaceSpan(discountValue, typeface);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(discountSpan);

            discountTV.setText(discountMessage);
            // BufferType.SPANNABLE makes the text view keep the span, so the bold typeface shows.
            discountValueTV.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            discountRL.setVisibility(View.VISIBLE);
        } else {
            discountRL.setVisibility(View.GONE);
        }

        // Replaces the adapter's group list with this block's groups.
        workshopGroupAdapter.setGroups(scheduleBlock.getGroups());
    }

    /**
     * Also called by the constructor; a second call would inflate a second copy of the layout and
     * rebind to it.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_workshop_schedule, this, true);
        ButterKnife.bind(this);


        // The group list may change its own size as block contents change.
        workshopScheduleGroupRV.setHasFixedSize(false);
        workshopScheduleGroupRV.setLayoutManager(new LinearLayoutManager(context));


        workshopGroupAdapter = new WorkshopGroupAdapter(context);
        workshopScheduleGroupRV.setAdapter(workshopGroupAdapter);
    }

    public void setBlockIndex(int blockIndex) {
        this.blockIndex = blockIndex;
    }

    /**
     * Only the first section is used. A non-empty list is required, and blockIndex must fall
     * inside that section's blocks when it has any.
     */
    public void setupView(boolean showPaymentInformation, List<ScheduleSection> sections, View.OnClickListener onClickListener, RefundPolicy refundPolicy) {
        // A null list returns early and leaves the inflated defaults in place.
        if (sections == null) return;
        ScheduleSection section = sections.get(0);

        // A null block list counts as zero blocks.
        int dates = section.getBlocks() != null ? section.getBlocks().size() : 0;

        // With several blocks the subtitle opens the block picker. For example, three blocks give
        // a "more" count of 2 and a visible calendar icon; one block hides both.
        if (dates > 1) {
            subtitleRL.setOnClickListener(v ->
                    ((EventActivity) getContext()).showScheduleWorkshopBlocks(section.getBlocks(), blockIndex));
            // dates - 1 is used both to choose the plural form and as the number shown in it.
            moreDateTV.setText(getContext().getResources().getQuantityString(R.plurals.more_date, dates - 1, dates - 1));
            moreDateTV.setVisibility(View.VISIBLE);
            calendarIconIV.setVisibility(View.VISIBLE);
        } else {
            moreDateTV.setVisibility(View.GONE);
            calendarIconIV.setVisibility(View.GONE);
        }
        // The separator is shown in every case that reaches here.
        separatorV.setVisibility(View.VISIBLE);
        displayPaymentInformation(showPaymentInformation);
        displayRefundPolicy(onClickListener, refundPolicy);
        // Runs after the visibility set above, so a calendar-enabled block shows the icon even
        // when there is only one date. A section without blocks has none to show.
        if (dates > 0) {
            displayBlock(section.getBlocks().get(blockIndex));
        }
    }
}
