/*
 * Base adapter for a list screen that mixes headers, a featured carousel, event cards, tip cards
 * and multi-purpose cards in one RecyclerView. reloadData stores the context and enqueues the
 * subclass's createDataCall for the first MAX_ITEMS results. The response comes back through the
 * FullApiTarget callbacks. There, onExecuteResponse clears the list, forwards filter data to the
 * OnListChangeListener and lets processResponse fill items. Each item's runtime class decides its
 * view type, which picks the holder that is inflated and how it is bound. Clicks from holders and
 * from the carousel come back here and go out to the listener with a source label and a one-based
 * position.
 */
package uk.co.misatix.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.lists.ListActivity;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.adapters.listeners.OnListChangeListener;
import uk.co.misatix.android.adapters.listeners.multipurposecard.MultiPurposeCardActionListener;
import uk.co.misatix.android.adapters.listeners.multipurposecard.MultiPurposeCardCloseListener;
import uk.co.misatix.android.adapters.listeners.multipurposecard.MultiPurposeCardPostListener;
import uk.co.misatix.android.adapters.viewholders.ActivityCardViewHolder;
import uk.co.misatix.android.adapters.viewholders.FeaturedListViewHolder;
import uk.co.misatix.android.adapters.viewholders.FilterCardTipViewHolder;
import uk.co.misatix.android.adapters.viewholders.HeaderViewHolder;
import uk.co.misatix.android.adapters.viewholders.LoadingViewHolder;
import uk.co.misatix.android.adapters.viewholders.MultiPurposeCardViewHolder;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.responses.DateEventsResponse;
import uk.co.misatix.android.api.responses.ErrorResponse;
import uk.co.misatix.android.api.responses.GenericListResponse;
import uk.co.misatix.android.api.responses.OrganiserListResponse;
import uk.co.misatix.android.api.responses.RecipeEventsResponse;
import uk.co.misatix.android.api.targets.FullApiTarget;
import uk.co.misatix.android.components.events.listeners.OnFeaturedEventCardListener;
import uk.co.misatix.android.models.cards.ActivityCard;
import uk.co.misatix.android.models.cards.MultiPurposeCard;
import uk.co.misatix.android.models.cards.UtilityCard;
import uk.co.misatix.android.models.search.EventFilters;

public abstract class ListAdapter<T extends GenericListResponse> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
    OnItemClickListener, OnFeaturedEventCardListener, FullApiTarget<T>
{

    /**
     * Page size requested by reloadData, and also the card count at which onExecuteResponse
     * appends the filter tip card.
     */
    private static final int MAX_ITEMS = 50;

    /**
     * Receives every load, failure and click event. onServiceNotAvailable, onFail, onAlert and
     * onExecuteResponse call it without a null check, so it must be set before reloadData.
     */
    private OnListChangeListener onListChangeListener;
    private MultiPurposeCardActionListener multiPurposeCardActionListener;
    private MultiPurposeCardPostListener multiPurposeCardPostListener;
    /**
     * A mixed list of objects: a String is a header, a List is the featured carousel, and a
     * UtilityCard or MultiPurposeCard is a utility row. Anything else is treated as an event card.
     */
    protected List items = new ArrayList();
    protected Context context;
    public List<String> currentFilters;

    /**
     * The last carousel holder bound, kept so that resetCarouselPosition and updateCard can reach
     * the carousel outside of binding.
     */
    private FeaturedListViewHolder featuredListViewHolder;


    @Override
    public void onServiceNotAvailable()
    {
        onListChangeListener.onServiceFailure();
    }

    @Override
    public void onFail()
    {
        onListChangeListener.onResultsFailure();
    }

    @Override
    public void onAlert(String message) {
        onListChangeListener.onAlert(message);
    }

    @Override
    public void onItemClick(int position)
    {
        // Negative positions are ignored, and so is any click when no listener is set.
        if (onListChangeListener != null && position >= 0) {
            // A utility card with usage 0 is the filter tip row; any other item is passed on as an
            // ActivityCard.
            if (items.get(position) instanceof UtilityCard
                    && ((UtilityCard) items.get(position)).getUsage() == 0) {
                onListChangeListener.onFilterCardTipClick();
            } else {
                    // Ranks the clicked card among event cards, counting from 1. With a header at
                    // 0 and cards at 1 and 2, a click at position 2 counts only position 1 and
                    // reports 2.
                    int activityCardNumber = 1;
                    for (int i = 0; i < position; i++) {
                        int type = getItemViewType(i);
                        if (type == ItemViewType.EVENT_CARD || type == ItemViewType.EVENT_CARD_FEATURED) {
                            activityCardNumber++;
                        }
                    }
                    onListChangeListener.onEventCardClick((ActivityCard) items.get(position), "List", activityCardNumber);
            }
        }
    }

    public void setOnListChangeListener(OnListChangeListener onListChangeListener)
    {
        this.onListChangeListener = onListChangeListener;
    }

    public void setMultiPurposeCardActionListener(MultiPurposeCardActionListener multiPurposeCardActionListener) {
        this.multiPurposeCardActionListener = multiPurposeCardActionListener;
    }

    @Override
    public int getItemCount()
    {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Filter tip and loading rows have no case here and are shown as inflated.
        switch (getItemViewType(position)) {
            case ItemViewType.HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.setBackgroundColor(R.color.transparent);
                headerViewHolder.setText((String) items.get(position));
                break;

            // Keeps the bound carousel holder in featuredListViewHolder for later updates.
            case ItemViewType.FEATURED_LIST:
                //noinspection unchecked
                featuredListViewHolder = (FeaturedListViewHolder) holder;
                featuredListViewHolder.setFeaturedCards((List) items.get(position));
                break;

            case ItemViewType.EVENT_CARD:
            case ItemViewType.EVENT_CARD_FEATURED:
                ActivityCardViewHolder activityCardViewHolder = (ActivityCardViewHolder) holder;
                // The screen name comes from the hosting ListActivity. It is null for any other
                // context, or before reloadData has set one.
                activityCardViewHolder.setupView((ActivityCard) items.get(position), getListScreenName());
                break;

            case ItemViewType.MULTI_PURPOSE_CARD:
                MultiPurposeCardViewHolder multiPurposeCardViewHolder = (MultiPurposeCardViewHolder) holder;
                multiPurposeCardViewHolder.bind((MultiPurposeCard) items.get(position));
                break;

        }
    }

    private String getListScreenName() {
        return context instanceof ListActivity
                ? ((ListActivity) context).getListScreenName() : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        switch (viewType) {
            case ItemViewType.HEADER:
                return HeaderViewHolder.inflate(parent);

            case ItemViewType.FEATURED_LIST:
                return FeaturedListViewHolder.inflate(parent, this);

            case ItemViewType.EVENT_CARD:
                return ActivityCardViewHolder.inflate(parent, false, this);

            case ItemViewType.EVENT_CARD_FEATURED:
                return ActivityCardViewHolder.inflate(parent, true, this);

            case ItemViewType.FILTER_TIP:
                return FilterCardTipViewHolder.inflate(parent, this);

            case ItemViewType.MULTI_PURPOSE_CARD:
                // Closing either kind of multi-purpose card removes the row at the position the
                // holder reports.
                MultiPurposeCardViewHolder multiPurposeCardViewHolder = MultiPurposeCardViewHolder.Companion.inflate(
                        parent,
                        multiPurposeCardActionListener,
                        new MultiPurposeCardCloseListener() {
                            @Override
                            public void onShareClose(int pos) {
                                removeItem(pos);
                            }

                            @Override
                            public void onRecommendClose(int pos) {
                                removeItem(pos);
                            }
                        });
                // Only the most recently created multi-purpose holder is kept, and it is what
                // getMultiPurposeCardPostListener returns.
                multiPurposeCardPostListener = multiPurposeCardViewHolder;
                return multiPurposeCardViewHolder;

            // Loading, support, push notification toggle and any other type all fall back to the
            // loading row.
            default:
                return LoadingViewHolder.inflate(parent);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Positions past the end report the loading type instead of failing on items.get.
        if (position >= items.size()) {
            return ItemViewType.LOADING;
        }

        if (items.get(position) instanceof String) {
            return ItemViewType.HEADER;
        }

        if (items.get(position) instanceof List) {
            return ItemViewType.FEATURED_LIST;
        }

        // Usages 0, 1 and 10 select the filter tip, support and push notification rows. Other
        // usages drop through the remaining checks and end as EVENT_CARD.
        if (items.get(position) instanceof UtilityCard) {
            int usage = ((UtilityCard) items.get(position)).getUsage();
            if (usage == 0) {
                return ItemViewType.FILTER_TIP;
            } else if (usage == 1) {
                return ItemViewType.SUPPORT;
            } else if (usage == 10) {
                return ItemViewType.PUSH_NOTIFICATION_TOGGLE;
            }
        }

        if (items.get(position) instanceof MultiPurposeCard) {
            return ItemViewType.MULTI_PURPOSE_CARD;
        }

        return ItemViewType.EVENT_CARD;
    }

    public List getItems()
    {
        return items;
    }

    /**
     * Subclass hook that converts the response into rows appended to the given list, which is this
     * adapter's own items list.
     */
    protected abstract void processResponse(T response, List<Object> items);

    @Override
    public void onPrepare()
    {

    }

    @Override
    public void onExecuteResponse(T response)
    {
        // The old rows are cleared and announced first, so the later range insert starts from an
        // empty list. A null response leaves the list empty and calls no listener.
        items.clear();
        notifyDataSetChanged();

        if (response == null) {
            return;
        }

        // Only these three response types forward their filter data; other responses go straight
        // to processResponse.
        if (response instanceof RecipeEventsResponse) {
            onListChangeListener.onFiltersLoaded(((RecipeEventsResponse) response).filters);
            onListChangeListener.onCategoriesLoaded(((RecipeEventsResponse) response).categories);
            onListChangeListener.onFinishLoaded();
        } else if (response instanceof DateEventsResponse) {
            onListChangeListener.onFiltersLoaded(((DateEventsResponse) response).filters);
            onListChangeListener.onCategoriesLoaded(((DateEventsResponse) response).categories);
            onListChangeListener.onFinishLoaded();
        } else if (response instanceof OrganiserListResponse) {
            onListChangeListener.onFiltersLoaded(((OrganiserListResponse) response).getFilters());
            onListChangeListener.onCategoriesLoaded(((OrganiserListResponse) response).getCategories());
            onListChangeListener.onDatesLoaded((((OrganiserListResponse) response).getDates()));
            onListChangeListener.onTypesLoaded((((OrganiserListResponse) response).getTypes()));
            onListChangeListener.onVenuesLoaded((((OrganiserListResponse) response).getVenues()));
            onListChangeListener.onFinishLoaded();
        }

        processResponse(response, items);
        // Counted before the tip card is added, which is why the insert range below adds one for
        // it.
        int itemCount = getItemCount();
        // An empty result reports the response state only for organiser lists. Other empty
        // responses still report zero loaded results.
        if (itemCount == 0 && response instanceof OrganiserListResponse) {
            onListChangeListener.onResultsEmpty(((OrganiserListResponse) response).getState());
        } else {
            // hasReachedLimit counts cards, not rows: 48 event cards plus a carousel of 3 make 51,
            // which meets the limit of 50.
            if (hasReachedLimit()) {
                // A full list ends with the filter tip card
                items.add(new UtilityCard(0));
                notifyItemRangeInserted(0, itemCount + 1);
            } else {
                notifyItemRangeInserted(0, itemCount);
            }
            onListChangeListener.onResultsLoaded(getItemCount());
        }
    }

    public void resetCarouselPosition() {
        if (featuredListViewHolder != null) {
            featuredListViewHolder.resetCarousel();
        }
    }

    @Override
    public void onFailedValidation(ErrorResponse errorResponse)
    {

    }

    @Override
    public void onFailedAuthorization(ErrorResponse errorResponse)
    {

    }

    @Override
    public void onFeaturedEventCardClick(ActivityCard eventCard, int position) {
        if (onListChangeListener != null) {
            onListChangeListener.onEventCardClick(eventCard, "Suggested", position + 1);
        }
    }

    @Override
    public void onFeaturedEventCardView(ActivityCard eventCard) {
        if (onListChangeListener != null) {
            onListChangeListener.onFeaturedEventCardView(eventCard);
        }
    }

    public void reloadData(Context context, String latitude, String longitude, EventFilters filters)
    {
        this.context = context;
        // Always requests the range 0 to MAX_ITEMS, with this adapter as the target of the
        // SafeCallback.
        createDataCall(context, latitude, longitude, filters, 0, MAX_ITEMS).enqueue(new SafeCallback<>(this));
    }

    /**
     * The second argument works as an exclusive end position, not a count: getEventIDs(5, 10)
     * scans positions 5 to 9. Only rows typed EVENT_CARD contribute, so carousel cards are left
     * out.
     */
    public List<UUID> getEventIDs(int positionStart, int itemCount) {
        List<UUID> eventIDs = new ArrayList<>();
        for (int i = positionStart; i < itemCount; i++) {
            int type = getItemViewType(i);
            if (type == ItemViewType.EVENT_CARD) {
                ActivityCard card = (ActivityCard) items.get(i);
                eventIDs.add(card.getId());
            }
        }
        return eventIDs;
    }

    /**
     * Carousel cards are updated through the holder, because updateListCard only searches
     * top-level rows.
     */
    public void updateCard(UUID eventId, boolean hasSaved) {
        if (items != null && items.size() != 0) {
            if (featuredListViewHolder != null)
                featuredListViewHolder.updateFeaturedCard(eventId, hasSaved);

            int pos = updateListCard(eventId, hasSaved);
            if (pos != -1) notifyItemChanged(pos);
        }
    }

    /**
     * Marks only the first top-level ActivityCard with a matching id and returns its position, or
     * -1 when none matches. Cards with a null id are skipped.
     */
    private int updateListCard(UUID eventId, boolean hasSaved) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ActivityCard) {
                ActivityCard eventCard = (ActivityCard) item;
                if (eventCard.getId() != null && eventCard.getId().equals(eventId)){
                    eventCard.setHasSaved(hasSaved);
                    return i;
                }
            }
        }
        return -1;
    }

    protected abstract Call<T> createDataCall(Context context, String latitude, String longitude, EventFilters filters, int start, int end);

    /**
     * A carousel adds each of its cards to the count, so a list can reach the limit with fewer
     * than 50 rows.
     */
    private boolean hasReachedLimit() {
        if (items == null) {
            return false;
        }
        int totalCards = 0;
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ActivityCard) {
                totalCards++;
            } else if (item instanceof List) {
                List featuredCards = (List) item;
                totalCards += featuredCards.size();
            }
        }
        return totalCards >= MAX_ITEMS;
    }

    private void addItem(int position, Object cardData) {
        items.add(position, cardData);
        notifyItemInserted(position);
    }

    private void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public MultiPurposeCardPostListener getMultiPurposeCardPostListener() {
        return multiPurposeCardPostListener;
    }

    /**
     * View type ids returned by getItemViewType and switched on when holders are created and
     * bound; each value must be distinct.
     */
    private static class ItemViewType
    {
        static final int HEADER = 0;
        static final int EVENT_CARD = 1;
        static final int FEATURED_LIST = 2;
        static final int LOADING = 3;
        static final int EVENT_CARD_FEATURED = 4;
        static final int FILTER_TIP = 5;
        static final int SUPPORT = 6;
        static final int MULTI_PURPOSE_CARD = 7;
        static final int PUSH_NOTIFICATION_TOGGLE = 8;
    }
}
