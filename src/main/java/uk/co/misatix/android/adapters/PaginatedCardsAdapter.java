/*
 * Extends the cards adapter with page-by-page loading. parseResponse records the pagination state
 * from each response before the superclass parses it. createNewListKeepingValidItems appends each
 * new page to the rows already shown, replacing the trailing utility cards. A full page gets an
 * end-of-list card, and its holder is given the OnPaginationChangeListener at bind time.
 */
package uk.co.misatix.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import retrofit2.Call;

import uk.co.misatix.android.adapters.listeners.OnPaginationChangeListener;
import uk.co.misatix.android.adapters.viewholders.EndOfListViewHolder;
import uk.co.misatix.android.api.responses.GenericListResponse;
import uk.co.misatix.android.models.cards.UtilityCard;

public class PaginatedCardsAdapter extends CardsAdapter {

    /**
     * Holds the last pagination state seen; a response without pagination keeps the previous
     * value.
     */
    protected String paginationState;
    private final OnPaginationChangeListener onPaginationChangeListener;

    protected PaginatedCardsAdapter(String adapterName, Call<GenericListResponse> call, OnPaginationChangeListener onPaginationChangeListener, Context context) {
        super(adapterName, call, context);
        this.onPaginationChangeListener = onPaginationChangeListener;
    }

    protected static class ItemViewType
    {
        /**
         * Type id for the usage 11 card, checked before the superclass types in getItemViewType
         * and onCreateViewHolder.
         */
        public static final int END_OF_LIST_CARD = 30;
    }

    @Override
    protected List<Object> parseResponse(GenericListResponse response){

        GenericListResponse.Pagination pagination = response.getPagination();
        if (pagination != null) {
            paginationState = pagination.getState();
        }
        return super.parseResponse(response);
    }

    @Override
    protected List<Object> createNewListKeepingValidItems(List<Object> newItems) {
        List<Object> validItems = new ArrayList<>(items);
        ListIterator<Object> iterator = validItems.listIterator();

        // Drop the previous end-of-list, usage 2 and empty-result cards before appending
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (next instanceof UtilityCard) {
                int usage = ((UtilityCard) next).getUsage();
                if (usage == 11 ||
                        usage == 2 ||
                        usage == -1) {
                    iterator.remove();
                }
            }
        }

        // Usage -1 marks an empty result. It is added only when neither the kept rows nor the new
        // page hold anything.
        if (newItems.isEmpty() && validItems.isEmpty()) {
            validItems.add(new UtilityCard(-1));
        } else {
            validItems.addAll(newItems);
            // A page of exactly 10 counts as full and gets the usage 11 end-of-list card; a page
            // of 7 gets none.
            if (newItems.size() == 10) {
                validItems.add(new UtilityCard(11));
            }
        }

        return validItems;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);

        if (item instanceof UtilityCard) {
            if (((UtilityCard) item).getUsage() == 11) {
                return ItemViewType.END_OF_LIST_CARD;
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemViewType.END_OF_LIST_CARD) {
            return EndOfListViewHolder.inflate(parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            // The end-of-list holder receives the pagination listener here; the superclass bind
            // still runs afterwards for every row.
            case ItemViewType.END_OF_LIST_CARD:
                ((EndOfListViewHolder) viewHolder).setupView(onPaginationChangeListener);
                break;
        }

        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public void executeApiCall(Call<GenericListResponse> call){
        super.executeApiCall(call);
    }
}
