/*
 * Binds one collapsible filter section for categories identified by UUID: a header with a title
 * and dropdown arrow, above a nested RecyclerView of options fed by a FilterRowAdapter. bind first
 * turns the arrow to match the list's current visibility. It then marks as selected the options
 * whose UUID is stored in Configuration's current filters, and collapses the section when none is
 * stored. Selections reported by the adapter are sent as UUIDs to the OnFilterChangeListener
 * attached by Companion.newInstance, and tapping the header toggles the list.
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
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import uk.co.misatix.android.R;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.components.filters.listeners.OnFilterChangeListener;
import uk.co.misatix.android.models.search.EventFilters;

public final class CategoryFilterViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();
    /**
     * Null unless set by Companion.newInstance; while it is null, selection changes are not
     * reported.
     */
    private OnFilterChangeListener onFilterChangeListener;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Inflates cell_filter_list against the parent without attaching it, and stores the
         * listener that plain constructor use leaves null.
         */
        public final CategoryFilterViewHolder newInstance(ViewGroup parent, OnFilterChangeListener listener) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            Companion companion = CategoryFilterViewHolder.Companion;
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_filter_list, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…lter_list, parent, false)");
            CategoryFilterViewHolder viewHolder = new CategoryFilterViewHolder(view);
            viewHolder.onFilterChangeListener = listener;
            return viewHolder;
        }
    }

    public CategoryFilterViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
    }

    /**
     * categories may be null, in which case nothing is marked and the adapter receives null;
     * otherwise the options' selected flags are rewritten in place on each bind.
     */
    public final void bind(List<FilterListData> categories) {
        View itemView = this.itemView;
        TextView textView_filter_list_title = (TextView) itemView.findViewById(R.id.textview_filter_list_title);
        Intrinsics.checkExpressionValueIsNotNull(textView_filter_list_title, "textview_filter_list_title");
        textView_filter_list_title.setText(itemView.getContext().getString(R.string.categories));
        ImageView imageview_filter_list_dropdown = (ImageView) itemView.findViewById(R.id.imageview_filter_list_dropdown);
        Intrinsics.checkExpressionValueIsNotNull(imageview_filter_list_dropdown, "imageview_filter_list_dropdown");
        // Starts at 180 for an open list and drops to 0 when the selector is GONE (8), so the
        // arrow on a reused holder matches the list it already shows.
        int i = 180;
        ConstraintLayout constraintlayout_filter_list_selector = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_list_selector);
        Intrinsics.checkExpressionValueIsNotNull(constraintlayout_filter_list_selector, "constraintlayout_filter_list_selector");
        if (constraintlayout_filter_list_selector.getVisibility() == 8) {
            i = 0;
        }
        imageview_filter_list_dropdown.setRotation((float) i);
        ((ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_list_header)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CategoryFilterViewHolder.this.displaySelector();
            }
        });
        // Maps the reported selected options to their UUIDs in the same order before calling
        // onCategoriesChange; with no listener the selection is dropped.
        FilterRowAdapter adapter = new FilterRowAdapter(itemView.getContext(), 0, 0, new Function1<List<FilterListData>, Unit>() {
            @Override
            public Unit invoke(List<FilterListData> selectedOptions) {
                Intrinsics.checkParameterIsNotNull(selectedOptions, "selectedOptions");
                OnFilterChangeListener listener = CategoryFilterViewHolder.this.onFilterChangeListener;
                if (listener != null) {
                    // Sized to the selected list, with one UUID per option.
                    ArrayList<UUID> uuids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedOptions, 10));
                    for (FilterListData selectedOption : selectedOptions) {
                        uuids.add(selectedOption.getUuid());
                    }
                    listener.onCategoriesChange(uuids);
                }
                return Unit.INSTANCE;
            }
        }, 6, null);
        RecyclerView recyclerview_filter_list = (RecyclerView) itemView.findViewById(R.id.recyclerview_filter_list);
        // Fixed size is off because the nested list's size can change with its contents.
        recyclerview_filter_list.setHasFixedSize(false);
        recyclerview_filter_list.setLayoutManager(new LinearLayoutManager(recyclerview_filter_list.getContext()));
        recyclerview_filter_list.setAdapter(adapter);
        // Read on each bind; the stored selection is a list of UUIDs, compared with each option's
        // UUID below.
        EventFilters filters = Configuration.getFilters();
        Intrinsics.checkExpressionValueIsNotNull(filters, "Configuration.getFilters()");
        List<UUID> selectedCategories = filters.getSelectedCategories();
        // Reset all options, then mark the ones stored in the current filters as selected
        if (categories != null) {
            for (FilterListData option : categories) {
                option.setSelected(false);
            }
        }
        // Each stored UUID selects the first option with an equal UUID. Stored UUIDs not found in
        // categories are ignored, and a later option with the same UUID stays unselected.
        for (UUID selectedUuid : selectedCategories) {
            FilterListData match = null;
            if (categories != null) {
                for (FilterListData candidate : categories) {
                    if (Intrinsics.areEqual(candidate.getUuid(), selectedUuid)) {
                        match = candidate;
                        break;
                    }
                }
            }
            if (match != null) {
                match.setSelected(true);
            }
        }
        // The flags are settled before the options reach the adapter.
        adapter.setAvailableOptions(categories);
        // An empty stored selection collapses the list and resets the arrow to 0; otherwise the
        // visibility and the arrow set at the top of bind are kept.
        if (selectedCategories.isEmpty()) {
            hideSelector();
        }
    }

    /**
     * Flips VISIBLE (0) to GONE (8) and any other state to VISIBLE. It then reads visibility again
     * to set the arrow, 0 degrees when collapsed and 180 when open; for example, tapping a
     * collapsed section opens it and turns the arrow to 180.
     */
    private final void displaySelector() {
        View itemView = this.itemView;
        ConstraintLayout constraintlayout_filter_list_selector = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_list_selector);
        Intrinsics.checkExpressionValueIsNotNull(constraintlayout_filter_list_selector, "constraintlayout_filter_list_selector");
        ConstraintLayout constraintlayout_filter_list_selector2 = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_list_selector);
        Intrinsics.checkExpressionValueIsNotNull(constraintlayout_filter_list_selector2, "constraintlayout_filter_list_selector");
        constraintlayout_filter_list_selector.setVisibility(constraintlayout_filter_list_selector2.getVisibility() == 0 ? 8 : 0);
        ImageView imageview_filter_list_dropdown = (ImageView) itemView.findViewById(R.id.imageview_filter_list_dropdown);
        Intrinsics.checkExpressionValueIsNotNull(imageview_filter_list_dropdown, "imageview_filter_list_dropdown");
        ConstraintLayout constraintlayout_filter_list_selector3 = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_list_selector);
        Intrinsics.checkExpressionValueIsNotNull(constraintlayout_filter_list_selector3, "constraintlayout_filter_list_selector");
        imageview_filter_list_dropdown.setRotation((float) ((constraintlayout_filter_list_selector3.getVisibility() == 8 ? 1 : null) != null ? 0 : 180));
    }

    /**
     * Forces GONE with the arrow at 0 degrees, matching the collapsed state that displaySelector
     * produces.
     */
    private final void hideSelector() {
        View itemView = this.itemView;
        ConstraintLayout constraintlayout_filter_list_selector = (ConstraintLayout) itemView.findViewById(R.id.constraintlayout_filter_list_selector);
        Intrinsics.checkExpressionValueIsNotNull(constraintlayout_filter_list_selector, "constraintlayout_filter_list_selector");
        constraintlayout_filter_list_selector.setVisibility(View.GONE);
        ImageView imageview_filter_list_dropdown = (ImageView) itemView.findViewById(R.id.imageview_filter_list_dropdown);
        Intrinsics.checkExpressionValueIsNotNull(imageview_filter_list_dropdown, "imageview_filter_list_dropdown");
        imageview_filter_list_dropdown.setRotation(0.0f);
    }
}
