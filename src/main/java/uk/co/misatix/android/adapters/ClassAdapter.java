/*
 * Extends the card feed for the classes screen by putting a filter row at the top and adding a
 * no-results row when the parsed feed is empty. parseResponse also stores the returned categories
 * and their count in preferences and passes them to the home activity, then leaves card parsing to
 * CardsAdapter. The extra rows are UtilityCards with usage 100 or -1, which this class maps to its
 * own view types before falling back to the parent's mapping.
 */
package uk.co.misatix.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.adapters.listeners.OnClassFilterClickListener;
import uk.co.misatix.android.adapters.viewholders.ClassFilterViewHolder;
import uk.co.misatix.android.adapters.viewholders.NoClassesResultsViewHolder;
import uk.co.misatix.android.api.responses.ClassesResponse;
import uk.co.misatix.android.api.responses.GenericListResponse;
import uk.co.misatix.android.models.cards.UtilityCard;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.Tracking;

public class ClassAdapter extends CardsAdapter {

    private static class ItemViewType {
        /**
         * 100 lies outside CardsAdapter's view types, which run from -3 to 15, so the two sets of
         * ids cannot clash.
         */
        final static int CUSTOM_COMPONENT = 100;
    }
    private final Context context;
    private final OnClassFilterClickListener onClassFilterClickListener;
    private final View.OnClickListener onClickListener;

    public ClassAdapter(Context context, Call<GenericListResponse> apiCall, String screenName, OnClassFilterClickListener onClassFilterClickListener, View.OnClickListener onClickListener) {
        super(screenName, apiCall, context);
        this.context = context;
        this.onClassFilterClickListener = onClassFilterClickListener;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // These usages are handled before super, so they never reach the parent's UtilityCard
        // switch, which would log them as unknown.
        if (item instanceof UtilityCard) {
            UtilityCard card = (UtilityCard) item;
            if (card.getUsage() == ItemViewType.CUSTOM_COMPONENT) {
                return ItemViewType.CUSTOM_COMPONENT;
            }
            // usage -1 marks the "no results" card
            if (card.getUsage() == -1) {
                return CardsAdapter.ItemViewType.NO_RESULTS;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // super's switch has no case for 100, so it adds nothing to the filter row; the no-results
        // row gets no data at bind time.
        if (getItemViewType(position) == ItemViewType.CUSTOM_COMPONENT) {
            ((ClassFilterViewHolder) holder).setupView();
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        if (itemViewType == ItemViewType.CUSTOM_COMPONENT) {
            return ClassFilterViewHolder.inflate(viewGroup, onClassFilterClickListener);
        } else if (itemViewType == CardsAdapter.ItemViewType.NO_RESULTS){
            return NoClassesResultsViewHolder.inflate(viewGroup, onClickListener);
        }
        return super.onCreateViewHolder(viewGroup, itemViewType);
    }

    @Override
    protected List parseResponse(GenericListResponse response) {
        ClassesResponse classesResponse = (ClassesResponse) response;
        Preferences prefs = Preferences.from(context);
        // The categories are saved as JSON under classes_categories, and their count is saved next
        // to them.
        prefs.putString("classes_categories", new Gson().toJson(classesResponse.categories));
        prefs.putInt("classes_categories_number", classesResponse.categories.size());
        // The filter sheet in the home screen's drawer offers these categories.
        ((HomeActivity) context).onClassesLoaded(classesResponse.categories);
        return super.parseResponse(response);
    }

    @Override
    protected List<Object> createNewListKeepingValidItems(List<Object> newItems) {
        // The filter card goes first on every load. If parsing produced no cards, the list holds
        // only that card, so a no-results card follows and the empty result is tracked. For
        // example, an empty response gives the filter and no-results rows, while three parsed
        // cards give four rows and no tracking.
        newItems.add(0, new UtilityCard(ItemViewType.CUSTOM_COMPONENT));
        if (newItems.size() == 1) {
            newItems.add(new UtilityCard(-1));
            Tracking.trackAction(null, "No Results","Class Filter");
        }

        return newItems;
    }
}
