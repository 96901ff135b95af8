/*
 * Binds the date section of a filter list: a header tap opens or closes an options panel, and a
 * FilterRowAdapter inside it shows the dates with a "more" entry that opens a picker dialog. bind
 * marks each date as selected when its tag is in the selected dates stored in Configuration's
 * filters, then orders selected dates first. Picks from the adapter callback or the dialog are
 * turned into tag lists and sent to the listener's onDateChange. Holders come from
 * Companion.newInstance, which inflates the cell and sets the listener; Companion also labels a
 * date string as today or tomorrow.
 */
package uk.co.misatix.android.components.filters;

import static kotlin.comparisons.ComparisonsKt.compareValues;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

import uk.co.misatix.android.R;
import uk.co.misatix.android.app.Configuration;
import uk.co.misatix.android.components.filters.listeners.OnFilterChangeListener;

public final class DateFilterViewHolder extends RecyclerView.ViewHolder {

    /**
     * The one shared instance of the nested factory; its private constructor allows no other.
     */
    public static final Companion Companion = new Companion();

    /**
     * Set only by Companion.newInstance. A holder built with the public constructor keeps it null,
     * so its date picks are dropped.
     */
    private OnFilterChangeListener onFilterChangeListener;

    public DateFilterViewHolder(View view) {
        super(view);
    }

    /**
     * Toggles the panel between VISIBLE and GONE and turns the arrow to match: 180 degrees while
     * open, 0 when closed. The rotation reads visibility after the toggle, so arrow and panel stay
     * in step.
     */
    private void displaySelector() {
        ConstraintLayout constraintLayoutFilterDateSelector = this.itemView.findViewById(R.id.constraintlayout_filter_list_selector);
        constraintLayoutFilterDateSelector.setVisibility(constraintLayoutFilterDateSelector.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        ImageView imageViewFilterDistanceDropdown = this.itemView.findViewById(R.id.imageview_filter_list_dropdown);
        imageViewFilterDistanceDropdown.setRotation(constraintLayoutFilterDateSelector.getVisibility() == View.GONE ? 0 : 180);
    }

    /**
     * Receives the picker dialog's result and forwards only the tags; a null list is passed on as
     * null, not as an empty list.
     */
    final void onMoreResult(List<FilterListData> filterListData) {
        if (onFilterChangeListener != null) {
            onFilterChangeListener.onDateChange(filterListData != null ? filterListData.stream().map(FilterListData::getTag).collect(Collectors.toList()) : null);
        }
    }

    /**
     * Changes the passed dates in place by rewriting each item's selected flag, so the same
     * objects later given to the picker dialog carry the stored selection.
     */
    public final void bind(List<FilterListData> dates) {
        TextView textViewFilterListTitle = this.itemView.findViewById(R.id.textview_filter_list_title);
        textViewFilterListTitle.setText(this.itemView.getContext().getText(R.string.filter_date_title));

        this.itemView.findViewById(R.id.constraintlayout_filter_list_header).setOnClickListener(view -> displaySelector());

        // Adapter callback that forwards the tags of the chosen rows; unlike onMoreResult it
        // streams the list without a null check.
        class DateSelectionLambda extends Lambda<Unit> implements Function1<List<FilterListData>, Unit> {
            DateSelectionLambda() {
                super(1);
            }

            @Override
            public Unit invoke(List<FilterListData> filterListData) {
                if (onFilterChangeListener != null) {
                    onFilterChangeListener.onDateChange(filterListData.stream().map(FilterListData::getTag).collect(Collectors.toList()));
                }
                return Unit.INSTANCE;
            }
        }

        FilterRowAdapter filterRowAdapter = new FilterRowAdapter(this.itemView.getContext(), 3, R.plurals.filter_date_more, new DateSelectionLambda());

        RecyclerView recyclerView = this.itemView.findViewById(R.id.recyclerview_filter_list);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(filterRowAdapter);

        // Every flag is cleared before the stored tags are applied, so selections from an earlier
        // bind don't survive. A stored tag matching no date is skipped, and if tags repeat only
        // the first match is flagged.
        List<String> selectedDates = Configuration.getFilters().getSelectedDates();
        if (dates != null) {
            for (FilterListData date : dates) {
                date.setSelected(false);
            }
        }

        for (String selectedDate : selectedDates) {
            FilterListData filterListData = dates != null ? dates.stream().filter(date -> Objects.equals(date.getTag(), selectedDate)).findFirst().orElse(null) : null;
            if (filterListData != null) {
                filterListData.setSelected(true);
            }
        }

        // Runs when the adapter's "more" entry is clicked and opens the picker over the same dates
        // list, sending its result through onMoreResult. The fragment manager is taken from the
        // AppCompatActivity behind the item view's context.
        Function0<Unit> onMoreClicked = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                DialogFragment dialogFragment = FilterPickerFragment.Companion.newInstance(itemView.getContext().getString(R.string.filter_date_picker), dates, list -> {
                    onMoreResult(list);
                    return Unit.INSTANCE;
                });
                Context context = itemView.getContext();
                FragmentActivity activity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
                dialogFragment.show(activity != null ? activity.getSupportFragmentManager() : null, FilterPickerFragment.class.toString());
                return Unit.INSTANCE;
            }
        };

        filterRowAdapter.setMoreClicked(onMoreClicked);

        // Selected dates first, then ordered by tag
        List<FilterListData> sortedAvailableOptions = null;
        if (dates != null) {
            // Negating isSelected makes a selected item compare as false, which sorts before true.
            // For example, tags b (selected), c and a give b, a, c. A null dates list leaves the
            // options null.
            sortedAvailableOptions = dates.stream().sorted(((Comparator<FilterListData>) (o1, o2) -> compareValues(!o1.isSelected(), !o2.isSelected())).thenComparing((o1, o2) -> compareValues(o1.getTag(), o2.getTag()))).collect(Collectors.toList());
        }
        filterRowAdapter.setAvailableOptions(sortedAvailableOptions);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Parses the string with Joda's DateTime.parse and compares its local date with the
         * current one. It returns the tomorrow string, the today string, or null for any other
         * day.
         */
        public final String getInfoFromDate(@NotNull Context context, String date) {
            String tomorrow = DateTime.now().plusDays(1).toLocalDate().equals(DateTime.parse(date).toLocalDate()) ? context.getString(R.string.tomorrow) : null;
            String today = DateTime.now().toLocalDate().equals(DateTime.parse(date).toLocalDate()) ? context.getString(R.string.today) : null;
            return tomorrow != null ? tomorrow : today;
        }

        /**
         * Inflates cell_filter_list without attaching it to the parent, which the RecyclerView
         * does itself, then installs the listener.
         */
        public final DateFilterViewHolder newInstance(@NotNull ViewGroup parent, OnFilterChangeListener onFilterChangeListener) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_filter_list, parent, false);
            DateFilterViewHolder holder = new DateFilterViewHolder(view);
            holder.onFilterChangeListener = onFilterChangeListener;
            return holder;
        }
    }

}
