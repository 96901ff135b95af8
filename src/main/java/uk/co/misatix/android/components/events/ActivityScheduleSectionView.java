/*
 * Shows one schedule section, chosen by sectionIndex from the list passed in: its title and
 * subtitle, a freshly built ScheduleBlockView for the block at blockIndex, a link counting the
 * other sections, and an optional refund policy panel. setupView does the filling. setSectionIndex
 * and setBlockIndex store a new index, then resetViews detaches the old block view and runs
 * setupView again with whatever arguments the caller passes. setupView must have run once before
 * either setter, because resetViews uses the block view that setupView creates. The read-more link
 * needs the context to be an EventActivity.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.components.lists.ScheduleBlockView;
import uk.co.misatix.android.components.lists.listeners.OnCheckAvailabilityClickListener;
import uk.co.misatix.android.models.activity.ScheduleSection;
import uk.co.misatix.android.models.organiser.RefundPolicy;

public class ActivityScheduleSectionView extends RelativeLayout {

    @BindView(R.id.textview_organiser_refund_title)
    TextView refundTitleTV;

    @BindView(R.id.textview_organiser_refund_message)
    TextView refundMessageTV;

    @BindView(R.id.constraintlayout_organiser_refund)
    ConstraintLayout refundCL;

    @BindView(R.id.textview_schedule_block_title)
    TextView textViewTitle;

    @BindView(R.id.textview_schedule_block_subtitle)
    TextView textViewSubtitle;

    @BindView(R.id.schedule_block_container)
    LinearLayout layoutContainer;

    @BindView(R.id.textview_schedule_block_read_more)
    TextView textViewSectionReadMore;

    @BindView(R.id.constraintlayout_schedule_block_data_container)
    ConstraintLayout layoutTitleSubtitleContainer;

    /**
     * Block view added by the latest setupView; resetViews removes it before a new one is made.
     */
    private ScheduleBlockView scheduleBlockView;

    /**
     * Position in the list given to setupView; both indices start at 0.
     */
    private int sectionIndex = 0;
    private int blockIndex = 0;

    public ActivityScheduleSectionView(Context context) {
        // Every constructor reaches the three-argument one, which inflates and binds through init.
        this(context, null);
    }

    private void resetViews(OnCheckAvailabilityClickListener onCheckAvailabilityClickListener, String type, List<ScheduleSection> scheduleSections, boolean isCheckoutEnabled, boolean isWaitingListEnabled, RefundPolicy policy) {
        // Emptying and detaching the old block view first stops a second block view from piling up
        // beside the new one.
        scheduleBlockView.removeAllViews();
        layoutContainer.removeView(scheduleBlockView);
        setupView(onCheckAvailabilityClickListener, type, scheduleSections, isCheckoutEnabled, isWaitingListEnabled, policy);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_activity_schedule, this, true);
        ButterKnife.bind(this);
    }

    public void setBlockIndex(OnCheckAvailabilityClickListener onCheckAvailabilityClickListener, String type, List<ScheduleSection> scheduleSections, int blockIndex, boolean isCheckoutEnabled, boolean isWaitingListEnabled, RefundPolicy policy) {
        this.blockIndex = blockIndex;
        resetViews(onCheckAvailabilityClickListener, type, scheduleSections, isCheckoutEnabled, isWaitingListEnabled, policy);
    }

    public void setSectionIndex(OnCheckAvailabilityClickListener onCheckAvailabilityClickListener, String type, List<ScheduleSection> scheduleSections, int sectionIndex, boolean isCheckoutEnabled, boolean isWaitingListEnabled, RefundPolicy policy) {
        this.sectionIndex = sectionIndex;
        // Block positions belong to a section, so switching sections starts again at its first
        // block.
        this.blockIndex = 0;
        resetViews(onCheckAvailabilityClickListener, type, scheduleSections, isCheckoutEnabled, isWaitingListEnabled, policy);
    }

    public void setupView(OnCheckAvailabilityClickListener onCheckAvailabilityClickListener, String type, List<ScheduleSection> scheduleSections, boolean isCheckoutEnabled, boolean isWaitingListEnabled, RefundPolicy policy) {
        // sectionIndex must be within the list; an empty list or an out-of-range index throws
        // here.
        ScheduleSection scheduleSection = scheduleSections.get(sectionIndex);
        // type must be non-null; "event" in any letter case selects date wording, anything else
        // selects term wording.
        boolean isEvent = type.equalsIgnoreCase("event");
        String title = scheduleSection.getTitle();
        String subtitle = scheduleSection.getSubtitle();
        if (title != null) {
            textViewTitle.setText(title);
            textViewTitle.setVisibility(VISIBLE);
        } else {
            textViewTitle.setVisibility(GONE);
        }
        if (subtitle != null) {
            textViewSubtitle.setText(subtitle);
            textViewSubtitle.setVisibility(VISIBLE);
        } else {
            textViewSubtitle.setVisibility(GONE);
        }

        scheduleBlockView = new ScheduleBlockView(getContext());
        // Inserts before the container's last child so that child stays at the bottom; on an empty
        // container the index is -1, which appends.
        layoutContainer.addView(scheduleBlockView, layoutContainer.getChildCount() - 1);
        scheduleBlockView.setupView(onCheckAvailabilityClickListener, scheduleSections, sectionIndex, blockIndex, isCheckoutEnabled, isWaitingListEnabled);

        int scheduleSectionSize = scheduleSections.size();
        if (scheduleSectionSize > 1) {
            String sectionLabel = isEvent ? "date" : "term";
            // Examples: three sections of an event give "2 more dates", two give "1 more date",
            // and four of another type give "3 more terms".
            textViewSectionReadMore.setText(String.format("%d more %s%s", scheduleSectionSize - 1, sectionLabel, scheduleSectionSize == 2 ? "" : "s"));
            textViewSectionReadMore.setOnClickListener(v -> {
                EventActivity eventActivity = (EventActivity) getContext();
                // Reads the sectionIndex field when tapped, so it reports the section shown at
                // that moment, together with the list from the setup that attached the listener.
                eventActivity.showScheduleSections(scheduleSections, sectionIndex);
            });
        } else {
            textViewSectionReadMore.setVisibility(View.GONE);
        }

        // The whole title area collapses only when title, subtitle and read-more link are all
        // hidden.
        if (textViewTitle.getVisibility() == View.GONE && textViewSubtitle.getVisibility() == View.GONE && textViewSectionReadMore.getVisibility() == View.GONE) {
            layoutTitleSubtitleContainer.setVisibility(View.GONE);
        } else {
            layoutTitleSubtitleContainer.setVisibility(View.VISIBLE);
        }

        // Hidden first so that a null policy after an earlier non-null one clears the panel.
        refundCL.setVisibility(GONE);
        if (policy != null) {
            refundTitleTV.setText(policy.getTitle());
            refundMessageTV.setText(policy.getMessage());
            refundCL.setVisibility(VISIBLE);
        }
    }

    public ActivityScheduleSectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityScheduleSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
