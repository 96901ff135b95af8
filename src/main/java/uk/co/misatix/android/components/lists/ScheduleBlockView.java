/*
 * Shows one block of an activity schedule. The constructors inflate the schedule block layout and
 * bind its views. setupView picks a block by section and block index, then fills in timings, price
 * groups, the availability button, a count of the section's other times, notes and a sessions
 * link. The timing and "more times" handlers cast the context to EventActivity without checking
 * it. removeAllViews empties only the timing and price containers, which setupView adds to.
 */
package uk.co.misatix.android.components.lists;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
import uk.co.misatix.android.components.events.PriceGroupView;
import uk.co.misatix.android.components.events.TimingView;
import uk.co.misatix.android.components.lists.listeners.OnCheckAvailabilityClickListener;
import uk.co.misatix.android.components.misc.PaymentInformationView;
import uk.co.misatix.android.models.activity.PriceGroup;
import uk.co.misatix.android.models.activity.ScheduleBlock;
import uk.co.misatix.android.models.activity.ScheduleButton;
import uk.co.misatix.android.models.activity.ScheduleSection;
import uk.co.misatix.android.models.activity.Timing;

public class ScheduleBlockView extends RelativeLayout {

    @BindView(R.id.text_view_sessions)
    TextView textViewSessions;

    @BindView(R.id.layout_timing_container)
    LinearLayout layoutTimingContainer;

    @BindView(R.id.layout_pricing_groups_container)
    LinearLayout layoutPricingGroupsContainer;

    @BindView(R.id.layout_payment_information_container)
    LinearLayout layoutPaymentInformationContainer;

    @BindView(R.id.button_see_availability)
    AppCompatButton availabilityButton;

    @BindView(R.id.layout_notes_container)
    LinearLayout layoutNotesContainer;

    @BindView(R.id.text_view_notes)
    TextView textViewNotes;

    @BindView(R.id.layout_payment_information)
    PaymentInformationView layoutPaymentInformation;

    @BindView(R.id.text_view_blocks_read_more)
    TextView textViewBlocksReadMore;

    public ScheduleBlockView(Context context) {
        super(context);
        init(context);
    }

    public ScheduleBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScheduleBlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ScheduleBlockView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        // RelativeLayout's four-argument constructor exists only from API level 21.
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_schedule_block, this, true);
        // Binding after inflation fills the @BindView fields from the new children.
        ButterKnife.bind(this);
    }

    @Override
    public void removeAllViews() {
        // Clears only the two containers that setupView adds to, leaving the layout's own children
        // in place. Call it before setting up the view again, because setupView only appends.
        this.layoutTimingContainer.removeAllViews();
        this.layoutPricingGroupsContainer.removeAllViews();
    }

    public void setupView(final OnCheckAvailabilityClickListener onCheckAvailabilityClickListener, final List<ScheduleSection> schedule, final int sectionIndex, final int blockIndex, boolean priceGuarantee, final boolean addToCalendar) {

        // Both indexes must be in range, or get throws. The cast requires the section's blocks to
        // be ScheduleBlock instances.
        final ScheduleBlock block = (ScheduleBlock) schedule.get(sectionIndex).getBlocks().get(blockIndex);

        List<Timing> timings = block.getTiming();

        if (timings != null) {
            for (Timing timing : timings) {
                final TimingView timingView = new TimingView(getContext(), timing, block.isCalendarEnabled(), null);
                // If the block has a calendar instance, tapping a timing adds it to the calendar
                // and marks the timing once the callback runs. Otherwise the tap opens the session
                // list for the block's calendar id.
                timingView.onClickListener = view -> {
                    if (block.getCalendarInstance() != null) {
                        ((EventActivity) getContext()).addToCalendar(block.getCalendarInstance(), () -> {
                            timingView.addedToCalendar();
                            return null;
                        });
                    } else {
                        ((EventActivity) getContext()).showSessions(block.getCalendarBlockID());
                    }
                };
                this.layoutTimingContainer.addView(timingView);
            }
        }

        List<PriceGroup> priceGroups = block.getPriceGroups();
        if (priceGroups != null) {

            for (int i = 0; i < priceGroups.size(); i++) {
                PriceGroup priceGroup = priceGroups.get(i);
                // Only the first price group gets true as the third argument.
                PriceGroupView priceView = new PriceGroupView(getContext(), priceGroup, i == 0 ? true : false);
                this.layoutPricingGroupsContainer.addView(priceView);
            }
        }

        final ScheduleButton actionButton = block.getActionButton();
        // Without an action button, the whole payment section is hidden. With one, its title
        // labels the availability button, and tapping the button passes this block to the
        // listener.
        if (actionButton == null) {
            this.layoutPaymentInformationContainer.setVisibility(GONE);
        } else {
            this.layoutPaymentInformationContainer.setVisibility(VISIBLE);
            this.availabilityButton.setText(actionButton.getTitle());
            this.availabilityButton.setOnClickListener((view) -> {
                onCheckAvailabilityClickListener.onClick(block);
            });
            layoutPaymentInformation.setPriceGuarantee(priceGuarantee);
        }

        int blockSectionCount = schedule.get(sectionIndex).getBlocks().size();

        if (blockSectionCount > 1) {
            // Counts the other blocks in the section: 2 blocks read "1 more time", and 4 blocks
            // read "3 more times".
            textViewBlocksReadMore.setText(String.format("%s more time%s", blockSectionCount - 1, blockSectionCount == 2 ? "" : "s"));
            // Tapping opens the full block list for this section, at this block.
            textViewBlocksReadMore.setOnClickListener(view -> ((EventActivity) getContext()).showScheduleBlocks(schedule, sectionIndex, blockIndex));
        } else {
            this.textViewBlocksReadMore.setVisibility(GONE);
        }


        if (block.getNotes() != null) {
            // Prefixes the notes with "Notes:" in a bold Roboto typeface loaded from the app's
            // assets through Calligraphy.
            Typeface notesTypeface = TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
            SpannableStringBuilder notes = new SpannableStringBuilder(CalligraphyUtils.applyTypefaceSpan("Notes:", notesTypeface));
            notes.append(" ");
            notes.append(block.getNotes());
            // SPANNABLE keeps the typeface span, so the prefix shows in bold while the note text
            // does not.
            this.textViewNotes.setText(notes, TextView.BufferType.SPANNABLE);
            this.layoutNotesContainer.setVisibility(VISIBLE);
        } else {
            this.layoutNotesContainer.setVisibility(GONE);
        }

        if (addToCalendar) {
            this.textViewSessions.setVisibility(VISIBLE);
            this.textViewSessions.setOnClickListener(view -> {
                // Unlike the other handlers, this one checks the context type before casting, so
                // in any other host the tap does nothing.
                if (getContext() instanceof EventActivity) {
                    ((EventActivity) getContext()).showSessions(block.getCalendarBlockID());
                }
            });
        } else {
            this.textViewSessions.setVisibility(GONE);
        }
    }
}
