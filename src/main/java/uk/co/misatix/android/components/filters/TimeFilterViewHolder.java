/*
 * Shows the time-of-day filter row: a header that expands a panel holding a nested list of five
 * fixed time slots, each identified by a tag. bind takes whether the search is for today and
 * restores selected flags from the tags stored in Configuration. For today, it also moves slots
 * whose hours have passed out of the visible list into a hidden list. The adapter's callback turns
 * the current selection into tags, adding back any hidden slot that is still selected, and sends
 * them to the listener's onTimesChange. Companion creates holders and offers the slot list, the
 * tags of slots still ahead, and title lookup by tag.
 */
package uk.co.misatix.android.components.filters;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

import uk.co.misatix.android.R;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.components.filters.listeners.OnFilterChangeListener;
import uk.co.misatix.android.models.search.EventFilters;

public final class TimeFilterViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion();
    /**
     * Five slots in chronological order; the hour checks in bind and getTimeTagList drop slots
     * from the front, so this order must be kept. The same item objects are shared by every holder
     * and every caller of getTimes, and bind changes their selected flags.
     */
    private static final List<FilterListData> times = CollectionsKt.listOf(new FilterListData[]{new FilterListData(null, "Early morning", "Before 10am", null, false, "early-morning"), new FilterListData(null, "Late morning", "10am–12pm", null, false, "late-morning"), new FilterListData(null, "Afternoon", "12pm–2pm", null, false, "early-afternoon"), new FilterListData(null, "Late afternoon", "2pm–4pm", null, false, "late-afternoon"), new FilterListData(null, "Evening", "After 4pm", null, false, "evening")});

    OnFilterChangeListener onFilterChangeListener;

    public TimeFilterViewHolder(View view) {
        super(view);
    }

    private final void hideSelector() {
        View itemView = this.itemView;
        ConstraintLayout constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_list_selector);
        constraintLayout.setVisibility(View.GONE);
        itemView = this.itemView;
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageview_filter_list_dropdown);
        imageView.setRotation(0.0f);
    }

    private final void displaySelector() {
        View itemView = this.itemView;
        ConstraintLayout constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_list_selector);
        ViewGroup viewGroup = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_list_selector);
        // Toggle the selector and point the dropdown arrow to match
        constraintLayout.setVisibility(viewGroup.getVisibility() == 0 ? 8 : 0);
        itemView = this.itemView;
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageview_filter_list_dropdown);
        viewGroup = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_list_selector);
        imageView.setRotation(viewGroup.getVisibility() == 8 ? 0.0f : 180.0f);

    }

    public final void bind(final boolean today) {
        final View itemView = this.itemView;
        // Collects the past slots removed when today is true; it is filled after the callback is
        // created but before any user selection can run it, so the callback sees the full set.
        final List<FilterListData> toAdd = new ArrayList<>();
        // A new list holding the same item objects, so removing entries leaves times untouched
        // while setSelected changes the shared items.
        List<FilterListData> available = CollectionsKt.toMutableList(times);
        TextView textView = (TextView) itemView.findViewById(R.id.textview_filter_list_title);
        textView.setText(itemView.getContext().getText(R.string.filter_time_title));
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageview_filter_list_dropdown);
        ViewGroup viewGroup = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_list_selector);
        imageView.setRotation(viewGroup.getVisibility() == 8 ? 0.0f : 180.0f);
        ConstraintLayout constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_list_header);
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                TimeFilterViewHolder.this.displaySelector();
            }
        });
        FilterRowAdapter adapter = new FilterRowAdapter(itemView.getContext(), 0, 0, new Function1<List<? extends FilterListData>, Unit>() {

            @Override
            public Unit invoke(List<? extends FilterListData> selectedTimes) {
                // Only today's row has hidden slots whose selection the adapter cannot report.
                if (today) {
                    OnFilterChangeListener onFilterChangeListener = TimeFilterViewHolder.this.onFilterChangeListener;
                    if (onFilterChangeListener != null) {
                        // Keep selections among the already-past time slots that are hidden today
                        Collection<FilterListData> selectedHidden = new ArrayList<>();

                        Iterator<FilterListData> hiddenIterator = toAdd.iterator();

                        while (hiddenIterator.hasNext()) {
                            FilterListData data = hiddenIterator.next();
                            if (data.isSelected()) {
                                selectedHidden.add(data);
                            }
                        }

                        // Hidden selections come first, then the adapter's. For example, at 13:00
                        // early and late morning are hidden; if early morning was stored and the
                        // user picks evening, the tags are early-morning and evening.
                        List<FilterListData> allSelected = CollectionsKt.plus(selectedHidden, selectedTimes);
                        List<String> tags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allSelected, 10));

                        Iterator<FilterListData> selectedIterator = allSelected.iterator();

                        while (selectedIterator.hasNext()) {
                            String tag = selectedIterator.next().getTag();
                            tags.add(tag);
                        }

                        onFilterChangeListener.onTimesChange(tags);
                    }
                } else {
                    OnFilterChangeListener onFilterChangeListener = TimeFilterViewHolder.this.onFilterChangeListener;
                    if (onFilterChangeListener != null) {
                        // For other days every slot is shown, so the adapter's selection alone
                        // gives the tags.
                        List<String> tags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedTimes, 10));

                        Iterator<? extends FilterListData> selectedIterator = selectedTimes.iterator();

                        while (selectedIterator.hasNext()) {
                            String tag = selectedIterator.next().getTag();
                            tags.add(tag);
                        }

                        onFilterChangeListener.onTimesChange(tags);
                    }
                }
                return Unit.INSTANCE;
            }
        }, 6, null);
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview_filter_list);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        EventFilters filters = Configuration.getFilters();
        List<String> selectedTimes = filters.getSelectedTimes();

        // Clears flags left on the shared items by an earlier bind before the stored tags are
        // applied.
        Iterator<FilterListData> availableIterator = available.iterator();
        while (availableIterator.hasNext()) {
            availableIterator.next().setSelected(false);
        }

        Iterator<String> selectedIterator = selectedTimes.iterator();

        while (selectedIterator.hasNext()) {
            String time = selectedIterator.next();

            FilterListData match;
            Iterator<FilterListData> searchIterator = available.iterator();

            // Finds the first item whose tag equals the stored one; Objects.equals allows null
            // tags, and a stored tag with no matching slot is ignored.
            while (true) {
                if (searchIterator.hasNext()) {
                    FilterListData candidate = searchIterator.next();
                    if (!Objects.equals(candidate.getTag(), time)) {
                        continue;
                    }

                    match = candidate;
                    break;
                }

                match = null;
                break;
            }

            if (match != null) {
                match.setSelected(true);
            }
        }

        // Time slots that have already passed today are moved out of the selectable list
        if (today) {
            // Each threshold the current hour has reached removes the slot now at the front. At
            // 15:00, three removals move early morning, late morning and afternoon into toAdd,
            // leaving late afternoon and evening; evening is never removed.
            DateTime now = DateTime.now();
            int hour = now.getHourOfDay();
            if (hour >= 10) {
                toAdd.add(available.remove(0));
            }

            if (hour >= 12) {
                toAdd.add(available.remove(0));
            }

            if (hour >= 14) {
                toAdd.add(available.remove(0));
            }

            if (hour >= 16) {
                toAdd.add(available.remove(0));
            }
        }

        // The adapter gets the remaining items with their restored flags, while hidden items keep
        // theirs only in toAdd.
        adapter.setAvailableOptions(available);
        // Only an empty stored selection collapses the panel; stored tags that all match hidden
        // slots leave the panel as it was.
        if (selectedTimes.isEmpty()) {
            hideSelector();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Returns the shared list itself, not a copy.
         */
        public final List<FilterListData> getTimes() {
            return times;
        }

        public final TimeFilterViewHolder newInstance(ViewGroup parent, OnFilterChangeListener onFilterChangeListener) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_filter_list, parent, false);
            TimeFilterViewHolder holder = new TimeFilterViewHolder(view);
            holder.onFilterChangeListener = onFilterChangeListener;
            return holder;
        }

        /**
         * Applies the same hour rule as bind, with no today flag, using the current time in the
         * default time zone, and returns the tags of slots not yet past; a null tag becomes an
         * empty string. At 11:00 one slot is dropped, so four tags come back, starting with
         * late-morning.
         */
        public final List<String> getTimeTagList() {

            List<FilterListData> times = CollectionsKt.toMutableList(TimeFilterViewHolder.Companion.getTimes());
            DateTime now = DateTime.now();
            int hour = now.getHourOfDay();
            if (hour >= 10) {
                times.remove(0);
            }

            if (hour >= 12) {
                times.remove(0);
            }

            if (hour >= 14) {
                times.remove(0);
            }

            if (hour >= 16) {
                times.remove(0);
            }

            List<String> tags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(times, 10));
            Iterator<FilterListData> iterator = times.iterator();

            while (iterator.hasNext()) {
                FilterListData data = iterator.next();
                String tag = data.getTag();
                if (tag == null) {
                    tag = "";
                }
                tags.add(tag);
            }

            return tags;

        }

        /**
         * Linear search over all five slots, past ones included; an unknown tag or an entry with a
         * null title gives an empty string.
         */
        public final String getTitleFromTag(String tag) {
            Iterable<FilterListData> timeList = Companion
                    .getTimes();

            FilterListData match;
            Iterator<FilterListData> iterator = timeList.iterator();

            while (true) {
                if (iterator.hasNext()) {
                    FilterListData candidate = iterator.next();
                    if (!Objects.equals(candidate.getTag(), tag)) {
                        continue;
                    }

                    match = candidate;
                    break;
                }

                match = null;
                break;
            }

            if (match != null) {
                String title = match.getTitle();
                if (title != null) {
                    return title;
                }
            }

            return "";
        }
    }
}
