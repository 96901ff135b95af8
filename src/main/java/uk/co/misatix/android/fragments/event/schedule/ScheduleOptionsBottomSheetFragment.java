/*
 * Builds a bottom sheet that lists schedule choices as a vertical stack of option rows, one per
 * entry, and flags the current choice as selected. Three static factories write the data and a
 * listener straight into fields. One lists sections, one lists the blocks of a chosen section, and
 * one lists workshop blocks. onCreateView picks which list to render from the workshop flag and
 * from whether a block index was given, and it sets the title to match. Each row view receives the
 * caller's listener, and this class handles no selection itself.
 */
package uk.co.misatix.android.fragments.event.schedule;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.events.ScheduleOptionView;
import uk.co.misatix.android.components.events.ScheduleWorkshopOptionView;
import uk.co.misatix.android.models.activity.ScheduleBlock;
import uk.co.misatix.android.models.activity.ScheduleSection;
import uk.co.misatix.android.util.Tracking;

public class ScheduleOptionsBottomSheetFragment extends BottomSheetDialogFragment {

    public static final String TAG = "ScheduleOptionsBottomSheetFragment";
    private List<ScheduleSection> scheduleSections;
    private Integer selectedSectionIndex;
    private List<ScheduleBlock> scheduleBlocks;
    /**
     * A null selectedBlockIndex makes a non-workshop sheet list sections. A value makes it list
     * the blocks of the section at selectedSectionIndex instead.
     */
    private Integer selectedBlockIndex;
    private ScheduleWorkshopOptionView.OnScheduleOptionActionListener onScheduleWorkshopOptionActionListener;
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    @BindView(R.id.layout_options_container)
    LinearLayout layoutOptionsContainer;
    private ScheduleOptionView.OnScheduleOptionActionListener onScheduleOptionActionListener;
    /**
     * Only the workshop factory sets this. When it is true, onCreateView ignores the section
     * fields and renders scheduleBlocks.
     */
    private boolean isWorkshop = false;
    private Unbinder unbinder;

    /**
     * Adds one workshop row per entry in scheduleBlocks. Each row receives the whole list plus its
     * own position, whereas a non-workshop row gets a single block. It needs
     * layoutOptionsContainer to be bound, so it is only called from onCreateView after
     * ButterKnife.bind.
     */
    private void displayWorkshopBlock() {
        for (int i = 0; i < scheduleBlocks.size(); i++) {
            // selectedBlockIndex is unboxed here. On this path it always comes from the workshop
            // factory's int parameter, so it is non-null.
            boolean selected = i == selectedBlockIndex;

            ScheduleWorkshopOptionView scheduleWorkshopOptionView = new ScheduleWorkshopOptionView(getContext(), i, selected, scheduleBlocks, onScheduleWorkshopOptionActionListener);
            layoutOptionsContainer.addView(scheduleWorkshopOptionView);
        }
        textViewTitle.setText(R.string.schedule_option_select_time);
    }

    /**
     * Opens the block list for one section. onCreateView reads
     * scheduleSections.get(selectedSectionIndex).getBlocks(), so selectedSectionIndex must be a
     * valid index. selectedBlockIndex must be non-null for that branch to be chosen.
     */
    public static ScheduleOptionsBottomSheetFragment newBlocksInstance(List<ScheduleSection> scheduleSections, Integer selectedSectionIndex, Integer selectedBlockIndex, ScheduleOptionView.OnScheduleOptionActionListener onScheduleOptionActionListener) {
        ScheduleOptionsBottomSheetFragment instance = new ScheduleOptionsBottomSheetFragment();
        instance.scheduleSections = scheduleSections;
        instance.selectedSectionIndex = selectedSectionIndex;
        instance.selectedBlockIndex = selectedBlockIndex;
        instance.onScheduleOptionActionListener = onScheduleOptionActionListener;

        // Screen tracking fires when the instance is built, not when the sheet is shown. The
        // referrer is the fixed prefix followed by the tracked screen name with date.
        String referrer = "Event_More Times_" + Tracking.TrackedActivity.getScreenNameWithDate();
        Tracking.trackScreen(referrer, Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer());
        return instance;
    }

    /**
     * Takes a primitive index, so selectedBlockIndex is never null on this path, and it sets
     * isWorkshop. Unlike the other two factories, it records no screen view.
     */
    public static ScheduleOptionsBottomSheetFragment newBlocksInstance(List<ScheduleBlock> scheduleBlocks, int selectedBlockIndex, ScheduleWorkshopOptionView.OnScheduleOptionActionListener onScheduleWorkshopOptionActionListener) {
        ScheduleOptionsBottomSheetFragment instance = new ScheduleOptionsBottomSheetFragment();
        instance.scheduleBlocks = scheduleBlocks;
        instance.selectedBlockIndex = selectedBlockIndex;
        instance.onScheduleWorkshopOptionActionListener = onScheduleWorkshopOptionActionListener;
        instance.isWorkshop = true;
        return instance;
    }

    /**
     * Leaves selectedBlockIndex null, which is what sends onCreateView to the section list.
     */
    public static ScheduleOptionsBottomSheetFragment newSectionsInstance(List<ScheduleSection> scheduleSections, Integer selectedSectionIndex, ScheduleOptionView.OnScheduleOptionActionListener onScheduleOptionActionListener) {
        ScheduleOptionsBottomSheetFragment instance = new ScheduleOptionsBottomSheetFragment();
        instance.scheduleSections = scheduleSections;
        instance.selectedSectionIndex = selectedSectionIndex;
        instance.onScheduleOptionActionListener = onScheduleOptionActionListener;

        String referrer = "Event_More Terms_" + Tracking.TrackedActivity.getScreenNameWithDate();
        Tracking.trackScreen(referrer, Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer());

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_options_bottom_sheet, container, false);
        // Binding must happen before textViewTitle or layoutOptionsContainer are used below. The
        // unbinder is released in onDestroyView.
        this.unbinder = ButterKnife.bind(this, view);
        // A sheet the system recreates has lost its options and listener, so it closes.
        if (scheduleSections == null && scheduleBlocks == null) {
            dismiss();
            return view;
        }

        // The workshop flag is tested before selectedBlockIndex because the workshop factory also
        // sets that index.
        if (this.isWorkshop) {
            displayWorkshopBlock();
        } else if (selectedBlockIndex != null) {
            // For example, selectedSectionIndex 1 and selectedBlockIndex 0 render the blocks of
            // the second section with the first block flagged.
            ScheduleSection scheduleSection = scheduleSections.get(selectedSectionIndex);

            List<ScheduleBlock> scheduleBlocks = scheduleSection.getBlocks();
            for (int i = 0; i < scheduleBlocks.size(); i++) {
                ScheduleBlock scheduleBlock = scheduleBlocks.get(i);
                boolean selected = i == selectedBlockIndex;

                ScheduleOptionView scheduleOptionView = new ScheduleOptionView(getContext(), i, selected, scheduleBlock, this.onScheduleOptionActionListener);
                layoutOptionsContainer.addView(scheduleOptionView);
            }
            textViewTitle.setText(R.string.schedule_option_select_time);
        } else {
            for (int i = 0; i < scheduleSections.size(); i++) {
                ScheduleSection scheduleSection = scheduleSections.get(i);
                // selectedSectionIndex is unboxed for this comparison, so it must be set whenever
                // sections are listed.
                boolean selected = i == selectedSectionIndex;

                ScheduleOptionView scheduleOptionView = new ScheduleOptionView(getContext(), i, selected, scheduleSection, this.onScheduleOptionActionListener);
                layoutOptionsContainer.addView(scheduleOptionView);
            }
            textViewTitle.setText(R.string.schedule_option_select_term);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound view fields. A second unbind throws IllegalStateException, as the
        // binding class shows.
        this.unbinder.unbind();
    }

}
