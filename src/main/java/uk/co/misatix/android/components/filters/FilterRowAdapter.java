/*
 * Shows a list of filter options as checkbox rows in a RecyclerView. The list can be capped so
 * that only the selected options plus numberOfOptionsDisplayed more get rows, with a final "more"
 * cell standing for the rest. setAvailableOptions stores the list, seeds currentSelectedOption
 * from each option's isSelected flag and redraws. getItemCount, getItemViewType and
 * numberOfMoreOptions all derive from that list and the cap. Toggling a row makes
 * CheckedChangeCallback update currentSelectedOption and hand it to refreshOptions, and tapping
 * the "more" cell calls moreClicked if one is set.
 */
package uk.co.misatix.android.components.filters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class FilterRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any value
     * other than ROW builds a "more" cell.
     */
    private static final int MORE = 2;
    private static final int ROW = 1;
    public static final Companion Companion = new Companion(null);
    /**
     * Rows shown beyond the selected ones before the rest collapse into the "more" cell; 0 turns
     * the limit off, so every option gets a row and no "more" cell appears.
     */
    private final int numberOfOptionsDisplayed;
    /**
     * Plurals resource id used to build the "more" cell title.
     */
    private final int moreText;
    private final Function1<List<FilterListData>, Unit> refreshOptions;

    private List<FilterListData> availableOptions;
    /**
     * Options the user has checked, kept in the order they were checked; this same list object is
     * passed to refreshOptions on every toggle.
     */
    private List<FilterListData> currentSelectedOption;

    /**
     * Counts the options hidden behind the "more" cell as list size minus selected count minus the
     * cap, floored at 0. Example: 10 options, 2 selected and a cap of 3 give 10 - (2 + 3) = 5.
     * Returns 0 for a null list or a cap of 0.
     */
    private final int numberOfMoreOptions() {
        int moreOptions;
        count: {
            List<FilterListData> options = this.availableOptions;
            if (options != null) {
                if (this.numberOfOptionsDisplayed == 0) {
                    moreOptions = 0;
                    break count;
                }

                Collection<FilterListData> selectedOptions = new ArrayList<>();
                Iterator<FilterListData> iterator = options.iterator();

                while (iterator.hasNext()) {
                    FilterListData option = iterator.next();
                    if (option.isSelected()) {
                        selectedOptions.add(option);
                    }
                }

                int countOfSelected = selectedOptions.size();
                if (this.numberOfOptionsDisplayed + countOfSelected >= options.size()) {
                    moreOptions = 0;
                } else {
                    moreOptions = options.size() - (countOfSelected + this.numberOfOptionsDisplayed);
                }
                break count;
            }

            moreOptions = 0;
        }

        return moreOptions;
    }

    /**
     * True only when a cap is set and selected count plus cap is below the list size, the same
     * test under which numberOfMoreOptions is non-zero, so the "more" cell appears exactly when it
     * has something to count.
     */
    private final boolean shouldDisplayMore() {
        List<FilterListData> options = this.availableOptions;
        if (options != null) {
            if (this.numberOfOptionsDisplayed == 0) {
                return false;
            }

            Collection<FilterListData> selectedOptions = new ArrayList<>();
            Iterator<FilterListData> iterator = options.iterator();

            while (iterator.hasNext()) {
                FilterListData option = iterator.next();
                if (option.isSelected()) {
                    selectedOptions.add(option);
                }
            }

            int countOfSelected = selectedOptions.size();
            if (countOfSelected + this.numberOfOptionsDisplayed < options.size()) {
                return true;
            }
        }

        return false;
    }

    public final List<FilterListData> getAvailableOptions() {
        return this.availableOptions;
    }

    public final Context getContext() {
        return this.context;
    }

    private final Context context;
    private Function0<Unit> moreClicked;

    public final Function0<Unit> getMoreClicked() {
        return this.moreClicked;
    }

    public final void setMoreClicked(Function0<Unit> moreClicked) {
        this.moreClicked = moreClicked;
    }

    /**
     * Example: with 10 options, 2 selected and a cap of 3 this returns 2 + 3 + 1 = 6, positions 0
     * to 4 being rows and 5 the "more" cell. With only 4 options the sum 5 reaches the size, so
     * all 4 are rows. A null list gives 0.
     */
    @Override
    public int getItemCount() {
        int itemCount;
        count: {
            List<FilterListData> options = this.availableOptions;
            if (options != null) {
                if (this.numberOfOptionsDisplayed == 0) {
                    itemCount = options.size();
                    break count;
                }

                Collection<FilterListData> selectedOptions = new ArrayList<>();
                Iterator<FilterListData> iterator = options.iterator();

                while (iterator.hasNext()) {
                    FilterListData option = iterator.next();
                    if (option.isSelected()) {
                        selectedOptions.add(option);
                    }
                }

                int countOfSelected = selectedOptions.size();
                if (this.numberOfOptionsDisplayed + countOfSelected >= options.size()) {
                    itemCount = options.size();
                } else {
                    // one extra row for the "more" cell
                    itemCount = countOfSelected + this.numberOfOptionsDisplayed + 1;
                }
                break count;
            }

            itemCount = 0;
        }

        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the "more" cell, and only while shouldDisplayMore holds;
        // every other position is a row.
        return (position != this.getItemCount() - 1 || !this.shouldDisplayMore()) ? ROW : MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ROW ? FilterRowViewHolder.Companion.newInstance(parent) : FilterRowMoreViewHolder.Companion.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        List<FilterListData> options;
        if ((options = this.availableOptions) != null) {
            // Rows bind the option at the same list position, which stays in range because the
            // number of rows never exceeds the list size.
            if (holder instanceof FilterRowViewHolder) {
                FilterRowViewHolder rowHolder = (FilterRowViewHolder) holder;
                rowHolder.bind(options.get(position), new CheckedChangeCallback(holder, position));
            }

            if (holder instanceof FilterRowMoreViewHolder) {
                FilterRowMoreViewHolder moreHolder;
                String title;
                quantity: {
                    moreHolder = (FilterRowMoreViewHolder) holder;
                    title = null;
                    Context context;
                    if ((context = this.context) != null) {
                        Resources resources;
                        if ((resources = context.getResources()) != null) {
                            // numberOfMoreOptions is passed twice, once to pick the plural form
                            // and once as the format argument, so a count of 5 selects the
                            // matching plural form and fills in 5.
                            title = resources.getQuantityString(this.moreText, this.numberOfMoreOptions(), this.numberOfMoreOptions());
                            break quantity;
                        }
                    }

                    // Without a context or its resources, the "more" cell is bound with a null
                    // title.
                    title = null;
                }

                moreHolder.bind(title, new MoreClickCallback(holder, position));
            }
        }

    }

    /**
     * Starts with an empty option list and an empty selection, so getItemCount is 0 until
     * setAvailableOptions is called.
     */
    public FilterRowAdapter(Context context, int numberOfOptionsDisplayed, int moreText, Function1<? super List<FilterListData>, Unit> refreshOptions) {
        super();
        this.context = context;
        this.numberOfOptionsDisplayed = numberOfOptionsDisplayed;
        this.moreText = moreText;
        this.refreshOptions = (Function1) refreshOptions;
        this.availableOptions = CollectionsKt.emptyList();
        this.currentSelectedOption = new ArrayList<>();
    }

    // Kotlin default-arguments constructor: mask bits 2 and 4 default the two counts to 0
    public FilterRowAdapter(Context context, int numberOfOptionsDisplayed, int moreText, Function1 refreshOptions, int defaults, DefaultConstructorMarker marker) {
        this(context, (defaults & 2) != 0 ? 0 : numberOfOptionsDisplayed, (defaults & 4) != 0 ? 0 : moreText, refreshOptions);
    }

    /**
     * Accepts null, which clears the selection and makes getItemCount return 0.
     */
    public final void setAvailableOptions(List<FilterListData> availableOptions) {
        this.availableOptions = availableOptions;
        if (this.availableOptions != null) {
            Collection<FilterListData> selectedOptions = new ArrayList<>();
            Iterator<FilterListData> iterator = this.availableOptions.iterator();

            while (iterator.hasNext()) {
                FilterListData option = iterator.next();
                if (option.isSelected()) {
                    selectedOptions.add(option);
                }
            }

            List<FilterListData> selected;
            // toMutableList copies the filtered options into a fresh list, so later toggles change
            // the adapter's own selection and not the caller's collection.
            if ((selected = CollectionsKt.toMutableList(selectedOptions)) != null) {
                this.currentSelectedOption = selected;
            } else {
                this.currentSelectedOption = new ArrayList<>();
            }
        } else {
            this.currentSelectedOption = new ArrayList<>();
        }

        // A full redraw is needed because both the row count and the presence of the "more" cell
        // can change with the new list.
        this.notifyDataSetChanged();
    }

    /**
     * Carries a row's checkbox change back into the adapter; holder and position are kept from the
     * bind that created it.
     */
    private final class CheckedChangeCallback extends Lambda implements Function2 {
        final RecyclerView.ViewHolder holder;
        final int position;

        CheckedChangeCallback(RecyclerView.ViewHolder holder, int position) {
            super(2);
            this.holder = holder;
            this.position = position;
        }

        @Override
        public Object invoke(Object filterListData, Object checked) {
            this.invoke((FilterListData) filterListData, ((Boolean) checked).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(FilterListData filterListData, boolean checked) {
            // Checking appends the option and unchecking removes its first equal entry, so a row
            // toggled on and then off leaves the list as it was.
            if (checked) {
                FilterRowAdapter.this.currentSelectedOption.add(filterListData);
            } else {
                FilterRowAdapter.this.currentSelectedOption.remove(filterListData);
            }
            // refreshOptions receives the live selection list after every single toggle, not a
            // snapshot.
            FilterRowAdapter.this.refreshOptions.invoke(FilterRowAdapter.this.currentSelectedOption);
        }
    }

    /**
     * Forwards a tap on the "more" cell to moreClicked. It reads moreClicked at tap time, so a
     * listener set after binding is still used, and nothing happens while it is null.
     */
    private final class MoreClickCallback extends Lambda implements Function0 {
        final RecyclerView.ViewHolder holder;
        final int position;

        MoreClickCallback(RecyclerView.ViewHolder holder, int position) {
            super(0);
            this.holder = holder;
            this.position = position;
        }

        @Override
        public Object invoke() {
            this.invokeClicked();
            return Unit.INSTANCE;
        }

        public final void invokeClicked() {
            Function0<Unit> moreClicked = FilterRowAdapter.this.getMoreClicked();
            if (moreClicked != null) {
                moreClicked.invoke();
            }
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
