/*
 * Shows the price filter as a collapsible section: a header with a title and a dropdown arrow, and
 * below it checkbox rows driven by a FilterRowAdapter. bind builds a fresh adapter on each call
 * and clears every option's selected flag. It then re-marks the options whose tag is among the
 * prices stored in Configuration's filters, and only after that hands the options to the adapter,
 * which seeds its selection from those flags. Each toggle goes through PriceSelectionCallback,
 * which turns the selected options into their tags for the OnFilterChangeListener, while the
 * static prices table lets getTitleFromTag map a tag back to its display title.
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
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.components.filters.listeners.OnFilterChangeListener;
import uk.co.misatix.android.models.search.EventFilters;

public final class PriceFilterViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion(null);
    // trailing mask and marker arguments select Kotlin default values
    private static final List<FilterListData> prices = CollectionsKt.listOf(new FilterListData[]{
            new FilterListData(null, "Free Activities", null, null, false, "free"),
            new FilterListData(null, "Free Trials", null, null, false, "trials"),
            new FilterListData(null, "Instant Book", null, "Go cashless and book through Fernway", false, "bookable")});
    /**
     * Set only through newInstance; while it is null, toggles are not reported.
     */
    private OnFilterChangeListener onFilterChangeListener;

    public final void bind(List<FilterListData> priceOptions) {
        ImageView dropdownView = (ImageView) this.itemView.findViewById(R.id.imageview_filter_list_dropdown);
        ConstraintLayout selector = (ConstraintLayout) this.itemView.findViewById(R.id.constraintlayout_filter_list_selector);
        // The arrow sits at 0° while the selector is GONE (8) and at 180° while it is shown, so it
        // matches whatever state earlier taps left on a recycled view.
        dropdownView.setRotation(selector.getVisibility() == 8 ? 0.0F : 180.0F);
        TextView titleView = (TextView) this.itemView.findViewById(R.id.textview_filter_list_title);
        titleView.setText(this.itemView.getContext().getText(R.string.filter_price_title));
        ((ConstraintLayout) this.itemView.findViewById(R.id.constraintlayout_filter_list_header)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PriceFilterViewHolder.this.displaySelector();
            }
        });
        // With both counts left at their defaults of 0, every price option gets its own row, no
        // "more" cell is ever shown and the plurals id is never read.
        FilterRowAdapter adapter = new FilterRowAdapter(this.itemView.getContext(), 0, 0, new PriceSelectionCallback(priceOptions), 6, null);

        RecyclerView recyclerView = (RecyclerView) this.itemView.findViewById(R.id.recyclerview_filter_list);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);

        EventFilters filters = Configuration.getFilters();
        List<String> selectedPrices = filters.getSelectedPrices();
        Iterator<FilterListData> iterator;
        // Flags are cleared first so options deselected elsewhere since the last bind do not stay
        // checked.
        if (priceOptions != null) {
            iterator = priceOptions.iterator();

            while (iterator.hasNext()) {
                iterator.next().setSelected(false);
            }
        }

        Iterator<String> selectedIterator = selectedPrices.iterator();

        // Each stored tag marks at most the first option with an equal tag, and tags with no
        // matching option are ignored. For example, stored tags "free" and "x" mark only the
        // option tagged "free".
        while (selectedIterator.hasNext()) {
            FilterListData match;
            search: {
                String selectedPrice = selectedIterator.next();
                if (priceOptions != null) {
                    iterator = priceOptions.iterator();

                    while (iterator.hasNext()) {
                        FilterListData option = iterator.next();
                        if (Intrinsics.areEqual(option.getTag(), selectedPrice)) {
                            match = option;
                            break search;
                        }
                    }
                }

                match = null;
            }

            if (match != null) {
                match.setSelected(true);
            }
        }

        // This must follow the flag updates, because setAvailableOptions reads isSelected to build
        // the adapter's starting selection; a null list leaves the adapter empty.
        adapter.setAvailableOptions(priceOptions);
    }

    /**
     * Toggles the selector between VISIBLE (0) and GONE (8), then re-derives the arrow rotation
     * from the new state.
     */
    private final void displaySelector() {
        ConstraintLayout selector = (ConstraintLayout) this.itemView.findViewById(R.id.constraintlayout_filter_list_selector);
        ConstraintLayout currentSelector = (ConstraintLayout) this.itemView.findViewById(R.id.constraintlayout_filter_list_selector);
        selector.setVisibility(currentSelector.getVisibility() == 0 ? 8 : 0);
        ImageView dropdownView = (ImageView) this.itemView.findViewById(R.id.imageview_filter_list_dropdown);
        ConstraintLayout updatedSelector = (ConstraintLayout) this.itemView.findViewById(R.id.constraintlayout_filter_list_selector);
        dropdownView.setRotation(updatedSelector.getVisibility() == 8 ? 0.0F : 180.0F);
    }

    public PriceFilterViewHolder(View view) {
        super(view);
    }

    public static final class Companion {
        /**
         * Searches prices in order for the first entry whose tag equals the argument. For example,
         * "trials" gives "Free Trials", while an unknown tag or a null title gives "".
         */
        public final String getTitleFromTag(String tag) {
            Iterator<FilterListData> iterator = PriceFilterViewHolder.prices.iterator();
            FilterListData match;
            do {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }

                match = iterator.next();
            } while (!Intrinsics.areEqual(match.getTag(), tag));

            String title;
            if (match != null && (title = match.getTitle()) != null) {
                return title;
            } else {
                return "";
            }
        }

        public final PriceFilterViewHolder newInstance(ViewGroup parent, OnFilterChangeListener onFilterChangeListener) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_filter_list, parent, false);
            PriceFilterViewHolder holder = new PriceFilterViewHolder(view);
            // The listener is stored before the holder is returned, so it is in place before any
            // bind.
            holder.onFilterChangeListener = onFilterChangeListener;
            return holder;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Receives the adapter's live selection list on every toggle.
     */
    private final class PriceSelectionCallback extends Lambda implements Function1 {
        final List priceOptions;

        @Override
        public Object invoke(Object selectedPrices) {
            this.invoke((List<FilterListData>) selectedPrices);
            return Unit.INSTANCE;
        }

        public final void invoke(List<FilterListData> selectedPrices) {
            OnFilterChangeListener listener = PriceFilterViewHolder.this.onFilterChangeListener;
            if (listener != null) {
                // Tags are collected in the order the user checked the rows, since the adapter
                // appends on check; the size hint only presizes the list.
                ArrayList<String> selectedTags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedPrices, 10));
                Iterator<FilterListData> iterator = selectedPrices.iterator();
                while (iterator.hasNext()) {
                    selectedTags.add(iterator.next().getTag());
                }

                // Sends the full set of selected tags each time, not just the one that changed.
                listener.onPricesChange(selectedTags);
            }

        }

        PriceSelectionCallback(List priceOptions) {
            super(1);
            this.priceOptions = priceOptions;
        }
    }

}
