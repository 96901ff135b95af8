/*
 * Fills a card feed for one screen from a Retrofit call whose JSON cards are turned into typed
 * card objects, cached in the session under the screen name and shown through a set of view
 * holders. load tries that cache first. When nothing is cached or a reload is forced, it shows a
 * loading card, clears the cache and runs the call, then replaces the list with the parsed cards,
 * a connection error card or a service unavailable card. getItemViewType maps each item's type
 * string or utility usage to a view type, onCreateViewHolder picks the holder and onBindViewHolder
 * fills it. Retry actions from the error cards clone the call and force a reload.
 */
package uk.co.misatix.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

import uk.co.misatix.android.adapters.listeners.OnCollectionActionListener;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.adapters.listeners.multipurposecard.MultiPurposeCardActionListener;
import uk.co.misatix.android.adapters.listeners.multipurposecard.MultiPurposeCardCloseListener;
import uk.co.misatix.android.adapters.listeners.multipurposecard.MultiPurposeCardPostListener;
import uk.co.misatix.android.adapters.viewholders.ActivityCardViewHolder;
import uk.co.misatix.android.adapters.viewholders.CollectionViewHolder;
import uk.co.misatix.android.adapters.viewholders.ConnectionErrorViewHolder;
import uk.co.misatix.android.adapters.viewholders.LargePlaylistViewHolder;
import uk.co.misatix.android.adapters.viewholders.LoadingViewHolder;
import uk.co.misatix.android.adapters.viewholders.MultiPurposeCardViewHolder;
import uk.co.misatix.android.adapters.viewholders.SkeletonViewHolder;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.responses.ErrorResponse;
import uk.co.misatix.android.api.responses.GenericListResponse;
import uk.co.misatix.android.api.targets.FullApiTarget;
import uk.co.misatix.android.components.misc.listeners.OnConnectionChangeListener;
import uk.co.misatix.android.models.cards.ActivityCard;
import uk.co.misatix.android.models.cards.BaseCard;
import uk.co.misatix.android.models.cards.CollectionCard;
import uk.co.misatix.android.models.cards.GroupCard;
import uk.co.misatix.android.models.cards.MultiPurposeCard;
import uk.co.misatix.android.models.cards.OrganiserCard;
import uk.co.misatix.android.models.cards.PlaylistCard;
import uk.co.misatix.android.models.cards.RowCard;
import uk.co.misatix.android.models.cards.TicketCard;
import uk.co.misatix.android.models.cards.UtilityCard;
import uk.co.misatix.android.util.Preferences;
import uk.co.misatix.android.util.Session;

public class CardsAdapter extends BaseAdapter {
    private static final String TAG = "CardsAdapter";

    /**
     * Read only when holders are inflated, so it must be set before rows are created; holders that
     * already exist keep the earlier value.
     */
    private OnCollectionActionListener itemPagerClickListener;
    private OnItemClickListener itemClickListener;
    private MultiPurposeCardActionListener multiPurposeCardActionListener;
    private MultiPurposeCardPostListener multiPurposeCardPostListener;
    /**
     * Given to the connection error and service unavailable holders. A Retrofit call can run only
     * once, so both callbacks clone it before the forced load; without the clone, the isExecuted
     * check in load would skip the request.
     */
    private OnConnectionChangeListener connectionChangeListener = new OnConnectionChangeListener() {
        @Override
        public void onConnect() {
            apiCall = apiCall.clone();

            load(true);
        }
        @Override
        public void onLocate() {
            apiCall = apiCall.clone();

            load(true);
        }
    };
    /**
     * Assigned after the first load is started; parseResponse reads it only once a response
     * arrives.
     */
    private Context context;

    public CardsAdapter(String screenName, Call<GenericListResponse> apiCall, Context context) {
        super(screenName, apiCall);
        load(false);
        this.context = context;
    }

    /**
     * With force false, a list cached under screenName is shown at once and no request is made;
     * with force true, or when nothing is cached, the cache is dropped and the call runs.
     */
    private void load(boolean force) {
        List<Object> items = (List<Object>) Session.getObject(screenName, null);
        if (items == null || force) {
            // The loading card only replaces an empty list, so a forced reload keeps the current
            // cards on screen until the response arrives.
            if (this.items.isEmpty()) {
                // usage 2: loading card
                refreshList(new ArrayList<>(Collections.singletonList(new UtilityCard(2))));
            }

            // Dropping the cache first means a failed request leaves nothing cached, so the next
            // load(false) asks the server again.
            Session.remove(screenName);

            // A call that has already run or been cancelled is not enqueued again; a new request
            // needs a fresh or cloned call.
            if (!apiCall.isExecuted() && !apiCall.isCanceled())
            apiCall.enqueue(new SafeCallback<>(new FullApiTarget<GenericListResponse>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onExecuteResponse(GenericListResponse response) {
                    List<Object> validItems = createNewListKeepingValidItems(parseResponse(response));

                    // The parsed list is cached before it is shown, so a later load(false) for the
                    // same screen name shows it without a request.
                    Session.putObject(screenName, validItems);
                    refreshList(validItems);
                }

                @Override
                public void onFail() {
                    // usage 5: connection error card
                    List<Object> list = new ArrayList<>(Collections.singletonList(new UtilityCard(5)));
                    // Failure replaces the whole list, including any cards that were shown before
                    // the reload.
                    refreshList(list);
                }

                @Override
                public void onServiceNotAvailable() {
                    // usage 6: service unavailable card
                    List<Object> list = new ArrayList<>(Collections.singletonList(new UtilityCard(6)));
                    refreshList(list);
                }

                // Authorization, validation and alert results leave the list unchanged.
                @Override
                public void onFailedAuthorization(ErrorResponse errorResponse) {

                }

                @Override
                public void onFailedValidation(ErrorResponse errorResponse) {

                }

                @Override
                public void onAlert(String message) {

                }
            }));
        } else {
            refreshList(items);
        }
    }

    @Override
    protected List<Object> createNewListKeepingValidItems(List<Object> newItems) {
        // a simple case -> we just need a new list
        return newItems;
    }

    @Override
    protected List<Object> parseResponse(GenericListResponse response) {
        // Each raw card arrives as a Gson LinkedTreeMap. Its type field picks the class, and the
        // map is written back to JSON and read again as that class. Matching ignores case, so a
        // card of type ACTIVITYLARGE becomes an ActivityCard.
        Gson gson = API.Creator.getGson();
        List<Object> result = new ArrayList<>();
        for (Object object : response.getCards()) {
            String type = String.valueOf(((LinkedTreeMap) object).get("type"));
            String objectData = gson.toJson(object);
            // try to parse card according to its type
            if (type.equalsIgnoreCase("activitySmall") || type.equalsIgnoreCase("activityMedium") || type.equalsIgnoreCase("activityLarge")) {
                result.add(gson.fromJson(objectData, ActivityCard.class));
            } else if (type.equalsIgnoreCase("playlistSmall") || type.equalsIgnoreCase("playlistLarge")) {
                result.add(gson.fromJson(objectData, PlaylistCard.class));
            }
            else if ("shareMedium".equalsIgnoreCase(type)) {
                // The share card, and below it the recommend card, is added only while the named
                // preference reads false; once it reads true, that card is left out of every later
                // parse.
                if (!Preferences.from(context).getBoolean("SHOW_SHARE_CARD")) {
                    result.add(gson.fromJson(objectData, MultiPurposeCard.class));
                }
            } else if ("recommendMedium".equalsIgnoreCase(type)) {
                if (!Preferences.from(context).getBoolean("SHOW_RECOMMEND_CARD")) {
                    result.add(gson.fromJson(objectData, MultiPurposeCard.class));
                }
            }
            else if ("linkMedium".equalsIgnoreCase(type)) {
                result.add(gson.fromJson(objectData, MultiPurposeCard.class));
            }
            else if("countdownMedium".equalsIgnoreCase(type)){
                result.add(gson.fromJson(objectData, MultiPurposeCard.class));
            }
            else if ("collection".equalsIgnoreCase(type)) {
                // card type is COLLECTION; unknown types are not added
                CollectionCard collection = gson.fromJson(objectData, CollectionCard.class);
                // A collection with its own cards is kept here only if at least one of them parses
                // to a known type.
                if (collection.getCards() != null) {
                    List<Object> pagerCards = retrieveCards(gson, collection.getCards());

                    if (!pagerCards.isEmpty()) {
                        collection.setCards(pagerCards);
                        result.add(collection);
                    }
                }
                if (collection.getGroups() != null) {
                    for (GroupCard group : collection.getGroups()) {
                        List<Object> pagerCards = retrieveCards(gson, group.getCards());

                        if (!pagerCards.isEmpty()) {
                            // A group whose cards all fail to parse keeps its original raw card
                            // list.
                            group.setCards(pagerCards);
                        }
                    }
                    // Adds the collection only once: if the card branch already appended it, it is
                    // the last element and is skipped here. A collection with groups is kept even
                    // when its own card list was empty or could not be parsed.
                    if (result.isEmpty() || result.get(result.size() - 1) != collection) result.add(collection);
                }
            }
        }
        return result;
    }

    /**
     * Parses nested cards the same way as the top level, but also accepts organiser, ticket and
     * row types. A null list gives an empty result, and unknown types are logged to Logcat and
     * Crashlytics and left out.
     */
    private List<Object> retrieveCards(Gson gson, List<Object> cards) {
        List<Object> result = new ArrayList<>();
        if (cards != null) {
            for (Object cardObject : cards) {
                String cardType = String.valueOf(((LinkedTreeMap) cardObject).get("type"));
                String cardData = gson.toJson(cardObject);
                if (cardType.equalsIgnoreCase("playlistSmall") || cardType.equalsIgnoreCase("playlistLarge")) {
                    result.add(gson.fromJson(cardData, PlaylistCard.class));
                } else if (cardType.equalsIgnoreCase("activitySmall") || cardType.equalsIgnoreCase("activityMedium") || cardType.equalsIgnoreCase("activityLarge")) {
                    result.add(gson.fromJson(cardData, ActivityCard.class));
                } else if (cardType.equalsIgnoreCase("organiserSmall")) {
                    result.add(gson.fromJson(cardData, OrganiserCard.class));
                } else if (cardType.equalsIgnoreCase("ticketMedium")) {
                    result.add(gson.fromJson(cardData, TicketCard.class));
                } else if (cardType.equalsIgnoreCase("activityRow") || cardType.equalsIgnoreCase("playlistRow")
                        || cardType.equalsIgnoreCase("organiserRow") || cardType.equalsIgnoreCase("numberedRow")) {
                    result.add(gson.fromJson(cardData, RowCard.class));
                } else {
                    String error = "parseResponse: unknown card type: " + cardType;
                    Log.e(TAG, error);
                    Crashlytics.log(Log.ERROR, TAG, error);
                }
            }
        }
        return result;
    }

    public void cancelApiCall() {
        apiCall.cancel();
    }

    /**
     * Cancels the current call before swapping in the new one, then forces a reload, which skips
     * the cache.
     */
    public void executeApiCall(Call<GenericListResponse> apiCall) {
        this.cancelApiCall();
        super.setNewApiCall(apiCall);
        load(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType is dispatched through any override, so a subclass's extra view types
        // reach this switch and match no case. Only playlist large, activity medium and large,
        // collection and multi-purpose rows get data here; the other types are shown as inflated.
        int itemViewType = getItemViewType(position);
        Object item = items.get(position);
        switch (itemViewType) {
            case ItemViewType.PLAYLIST_LARGE:
                ((LargePlaylistViewHolder) holder).setView((PlaylistCard) items.get(position));
                break;
            case ItemViewType.ACTIVITY_LARGE:
            case ItemViewType.ACTIVITY_MEDIUM:
                ((ActivityCardViewHolder) holder).setupView((ActivityCard) items.get(position), this.screenName);
                break;
            case ItemViewType.COLLECTION:
                ((CollectionViewHolder) holder).setupView((CollectionCard) item);
                break;
            case ItemViewType.MULTI_PURPOSE_CARD:
                ((MultiPurposeCardViewHolder)holder).bind((MultiPurposeCard) items.get(position));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // stays -999 when no view type matches the item
        int viewType = -999;
        // Type strings are matched ignoring case. An item left at -999 is logged below and then
        // reaches the default branch of onCreateViewHolder, which throws.
        Object item = items.get(position);
        if (item instanceof BaseCard) {
            String type = ((BaseCard) item).getType();
            if (type.equalsIgnoreCase("activitySmall")) {
                viewType = ItemViewType.ACTIVITY_SMALL;
            } else if (type.equalsIgnoreCase("activityMedium")) {
                viewType = ItemViewType.ACTIVITY_MEDIUM;
            } else if (type.equalsIgnoreCase("activityLarge")) {
                viewType = ItemViewType.ACTIVITY_LARGE;
            } else if (type.equalsIgnoreCase("collection")) {
                viewType = ItemViewType.COLLECTION;
            } else if (type.equalsIgnoreCase("playlistSmall")) {
                viewType = ItemViewType.PLAYLIST_SMALL;
            } else if (type.equalsIgnoreCase("playlistLarge")) {
                viewType = ItemViewType.PLAYLIST_LARGE;
            } else if (type.equalsIgnoreCase("organiserSmall")) {
                viewType = ItemViewType.ORGANISER_SMALL;
            } else if (type.equalsIgnoreCase("activityRow")) {
                viewType = ItemViewType.ACTIVITY_ROW;
            } else if (type.equalsIgnoreCase("playlistRow")) {
                viewType = ItemViewType.PLAYLIST_ROW;
            } else if (type.equalsIgnoreCase("organiserRow")) {
                viewType = ItemViewType.ORGANISER_ROW;
            } else if (type.equalsIgnoreCase("numberedRow")) {
                viewType = ItemViewType.NUMBERED_ROW;
            } else if (type.equalsIgnoreCase("ticketMedium")) {
                viewType = ItemViewType.TICKET_MEDIUM;
            } else if ("skeleton".equalsIgnoreCase(type)) {
                viewType = ItemViewType.SKELETON;
            } else if (type.equalsIgnoreCase("shareMedium") || type.equalsIgnoreCase("recommendMedium")
                    || type.equalsIgnoreCase("linkMedium") || type.equalsIgnoreCase("countdownMedium")) {
                viewType = ItemViewType.MULTI_PURPOSE_CARD;
            }
        } else if (item instanceof UtilityCard) {
            UtilityCard card = (UtilityCard) item;
            switch (card.getUsage()) {
                case 2:
                    viewType = ItemViewType.LOADING;
                    break;
                case 5:
                    viewType = ItemViewType.CONNECTION_ERROR;
                    break;
                case 6:
                    viewType = ItemViewType.SERVICE_UNAVAILABLE;
                    break;
                default:
                    // An unknown usage is logged here and logged again by the -999 check below.
                    String error = "getItemViewType: Couldn't decide for UtilityCard: [" + card.getUsage() + "]";
                    Log.e(TAG, error);
                    Crashlytics.log(Log.ERROR, TAG, error);
            }
        }
        if (viewType == -999) {   // if viewType wasn't set
            String error = "getItemViewType: Couldn't find an ItemViewType for item: [" + item + "] at position: [" + position + "]";
            Log.e(TAG, error);
            Crashlytics.log(Log.ERROR, TAG, error);
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        switch (itemViewType) {
            case ItemViewType.LOADING:
                return LoadingViewHolder.inflate(viewGroup);
            case ItemViewType.CONNECTION_ERROR:
                // Both error holders receive connectionChangeListener, so their retry clones the
                // call and forces a reload.
                return ConnectionErrorViewHolder.inflate(viewGroup, connectionChangeListener, 1);
            case ItemViewType.SERVICE_UNAVAILABLE:
                return ConnectionErrorViewHolder.inflate(viewGroup, connectionChangeListener, 2, true);
            // Nine view types share CollectionViewHolder and the collection listener.
            case ItemViewType.ACTIVITY_SMALL:
            case ItemViewType.PLAYLIST_SMALL:
            case ItemViewType.COLLECTION:
            case ItemViewType.PLAYLIST_ROW:
            case ItemViewType.ACTIVITY_ROW:
            case ItemViewType.ORGANISER_ROW:
            case ItemViewType.NUMBERED_ROW:
            case ItemViewType.ORGANISER_SMALL:
            case ItemViewType.TICKET_MEDIUM:
                return CollectionViewHolder.inflate(viewGroup, itemPagerClickListener);
            case ItemViewType.ACTIVITY_MEDIUM:
                return ActivityCardViewHolder.inflate(viewGroup, false, itemClickListener);
            case ItemViewType.ACTIVITY_LARGE:
                return ActivityCardViewHolder.inflate(viewGroup, true, itemClickListener);
            case ItemViewType.PLAYLIST_LARGE:
                return new LargePlaylistViewHolder(viewGroup, itemClickListener);
            case ItemViewType.SKELETON:
                return SkeletonViewHolder.inflate(viewGroup);
            case ItemViewType.MULTI_PURPOSE_CARD:

                // Closing a share or recommend card removes that row from the list.
                MultiPurposeCardViewHolder holder = MultiPurposeCardViewHolder.Companion.inflate(viewGroup, multiPurposeCardActionListener, new MultiPurposeCardCloseListener() {
                    @Override
                    public void onRecommendClose(int position) {
                        removeItem(position);
                    }

                    @Override
                    public void onShareClose(int position) {
                        removeItem(position);
                    }
                });
                // The field holds only the most recently created multi-purpose holder, and
                // getMultiPurposeCardPostListener returns that one.
                multiPurposeCardPostListener = holder;
                return holder;

            default:
                throw new RuntimeException("onCreateViewHolder: Couldn't find a ViewHolder for viewType: [" + itemViewType + "]");
        }
    }

    /**
     * Searches only top-level ActivityCards, stops at the first one whose id matches, and redraws
     * just that row; cards nested inside collections are not checked.
     */
    public void updateHasSavedValue(UUID activityUUID, boolean hasSaved){

        if(items == null || items.size() == 0) return;

        for(int i = 0; i < items.size(); i++)
        {
            Object item = items.get(i);
            if(item instanceof ActivityCard)
            {
                ActivityCard card = (ActivityCard)item;
                if(card.getId().equals(activityUUID))
                {
                    card.setHasSaved(hasSaved);
                    notifyItemChanged(i);
                    break;
                }
            }
        }

    }

    /**
     * True when any item is a connection error or service unavailable card, that is, usage 5 or 6.
     */
    public boolean isShowingErrorCard(){

        if(items == null || items.size() == 0) return false;

        for(Object obj : items){
            if( (obj instanceof UtilityCard  &&  (((UtilityCard) obj).getUsage() == 6 || ((UtilityCard) obj).getUsage() == 5)))
                return true;
        }

        return false;
    }

    public void setCollectionListener(OnCollectionActionListener itemPagerClickListener) {
        this.itemPagerClickListener = itemPagerClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMultiPurposeCardActionListener(MultiPurposeCardActionListener multiPurposeCardActionListener) {
        this.multiPurposeCardActionListener = multiPurposeCardActionListener;
    }

    public MultiPurposeCardPostListener getMultiPurposeCardPostListener(){
        return this.multiPurposeCardPostListener;
    }

    /**
     * The values must stay distinct because onCreateViewHolder switches on them; NO_RESULTS is
     * never returned by this class's getItemViewType, only by ClassAdapter.
     */
    static class ItemViewType {
        final static int LOADING = 0;
        final static int ACTIVITY_SMALL = 1;
        final static int ACTIVITY_MEDIUM = 2;
        final static int ACTIVITY_LARGE = 3;
        final static int PLAYLIST_SMALL = 5;
        final static int PLAYLIST_LARGE = 6;
        final static int COLLECTION = 7;
        final static int ACTIVITY_ROW = 8;
        final static int PLAYLIST_ROW = 9;
        final static int ORGANISER_ROW = 10;
        final static int NUMBERED_ROW = 11;
        final static int ORGANISER_SMALL = 12;
        final static int CONNECTION_ERROR = -1;
        final static int SERVICE_UNAVAILABLE = -2;
        final static int NO_RESULTS = -3;
        final static int TICKET_MEDIUM = 13;
        final static int  SKELETON = 14;
        final static int MULTI_PURPOSE_CARD = 15;
    }
}
