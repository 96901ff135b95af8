/*
 * Drives the home feed, a CardsAdapter list whose first item is a date box, and reports which
 * entities are on screen. The constructor swaps a lone usage 2 utility card for a date box plus a
 * skeleton card. The three applyAndAnimate methods diff the shared items list against a new list,
 * adding, removing and moving cards while keeping a single date box at the top. getVisibleEntities
 * walks the visible range, including cards nested in collections and groups, and builds a
 * ViewedEntity for each card that has an id.
 */
package uk.co.misatix.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

import uk.co.misatix.android.adapters.listeners.OnHomeDateClickListener;
import uk.co.misatix.android.adapters.viewholders.DateBoxCardViewHolder;
import uk.co.misatix.android.api.responses.GenericListResponse;
import uk.co.misatix.android.models.analytics.ViewedEntity;
import uk.co.misatix.android.models.cards.BaseCard;
import uk.co.misatix.android.models.cards.CollectionCard;
import uk.co.misatix.android.models.cards.GroupCard;
import uk.co.misatix.android.models.cards.UtilityCard;

/**
 * Home feed whose first item is the date box card (utility usage 3). The date box is protected
 * from the usual add and remove diffing.
 */
public class HomeAdapter extends CardsAdapter {
    private OnHomeDateClickListener onHomeDateClickListener;
    private final Context context;

    public HomeAdapter(Call<GenericListResponse> callCreator, String superTitle, OnHomeDateClickListener onHomeDateClickListener, Context context) {
        super(superTitle, callCreator, context);

        this.onHomeDateClickListener = onHomeDateClickListener;
        // Usage 2 is replaced by the date box card (usage 3)
        if(items.size() == 1 && items.get(0) instanceof UtilityCard && ((UtilityCard)items.get(0)).getUsage() == 2) {
            List<Object> newList = new ArrayList<>();
            newList.add(new UtilityCard(3));

            // Add a skeleton card to appear below the box when loading
            BaseCard skeleton = new BaseCard();
            skeleton.setType("skeleton");
            newList.add(skeleton);

            items = newList;
        }

        this.context = context;
    }

    /*
        The page key is "What's On", followed by "_{parentCollectionTitle}" when the card has a parent collection title
     */
    private ViewedEntity getViewedEntity(BaseCard base, UUID userUUID) {
        // A card with no id gives null, and both callers skip null results, so such cards are
        // never reported.
        if(base.getId() == null)
            return null;

        UUID entityId = base.getId();
        String entityType;

        // Example: an organiserRow card with the parent title Family gives organiserCard and the
        // page key "What's On_Family". Any type not listed here, including collection, falls back
        // to eventCard.
        switch(base.getType()) {
            case "playlistSmall":
            case "playlistLarge":
            case "playlistRow":
                entityType = "playlistCard";
                break;
            case "ticketMedium":
                entityType = "ticketCard";
                break;
            case "organiserSmall":
            case "organiserRow":
                entityType = "organiserCard";
                break;
            default:
                entityType = "eventCard";
        }

        String parentTitle = base.getParentCollectionTitle();
        String pageKey = (parentTitle == null) ? "What's On" : "What's On_"+parentTitle;

        return new ViewedEntity(entityType, entityId, pageKey, userUUID);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The date box gets its dates here and is then still passed on to the superclass binding.
        if(getItemViewType(position) == ItemViewType.DATE_BOX_CARD) {
            ((DateBoxCardViewHolder)holder).setDates();
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == ItemViewType.DATE_BOX_CARD) {
            // Date box holders get the date click listener; every other view type comes from
            // CardsAdapter.
            return DateBoxCardViewHolder.inflate(parent, onHomeDateClickListener);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void applyAndAnimateAdditions(List newItems) {
        // Example: with items [date box, A] and a new list [date box, A, B], the date box is
        // skipped because items already starts with a utility card. A is skipped because it is
        // already present, and B is added at index 2.
        for(int i = 0, count = newItems.size(); i < count; i++) {
            Object card = newItems.get(i);

            // Each card is inserted at its index in the new list. It is skipped if already
            // present, or if it is a date box while items already starts with a utility card, which
            // keeps a single date box.
            if(!items.contains(card) && !(card instanceof UtilityCard && ((UtilityCard) card).getUsage() == 3 &&
                    items.size() > 0 && items.get(0) instanceof UtilityCard)) {
                addItem(i, card);
            }
        }
    }

    @Override
    public void applyAndAnimateRemovals(List newItems) {
        // Walking backwards keeps the indices still to be visited valid after each removal.
        // The date box is never removed.
        for(int i = items.size() -1; i >= 0; i--) {
            Object item = items.get(i);

            if(!newItems.contains(item) && !(item instanceof UtilityCard && ((UtilityCard) item).getUsage() == 3)) {
                removeItem(i);
            }
        }
    }

    @Override
    public void applyAndAnimateMovedItems(List list) {
        // Walks the target list from its end and moves each item found at another index straight
        // to its target index. Items not yet in items are skipped.
        for(int toPosition = list.size() - 1; toPosition >= 0; toPosition--) {
            Object item = list.get(toPosition);

            int fromPos = items.indexOf(item);
            if(fromPos >= 0 && fromPos != toPosition) {
                moveItem(fromPos, toPosition);
            }
        }
    }

    @Override
    protected List<Object> createNewListKeepingValidItems(List<Object> validItems) {
        // Index 0 always gets a fresh date box, so the rebuilt list starts with it. The given list
        // is changed in place and then returned.
        validItems.add(0, new UtilityCard(3));

        return validItems;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a usage 3 utility card maps to the date box type; a usage 2 card goes to the
        // superclass like any other item.
        Object item = items.get(position);

        if(item instanceof UtilityCard && ((UtilityCard)item).getUsage() == 3)
            return ItemViewType.DATE_BOX_CARD;
        else
            return super.getItemViewType(position);
    }

    /**
     * Both bounds are inclusive and must lie inside items, because each position is read with get.
     */
    public List<ViewedEntity> getVisibleEntities(UUID userUUID, int firstVisibleItemPosition, int lastVisibleItemPosition) {
        List<ViewedEntity> entities = new ArrayList<>();

        for(int position = firstVisibleItemPosition; position <= lastVisibleItemPosition; position++) {
            // Only care about base cards
            if(!(items.get(position) instanceof BaseCard))
                continue;

            BaseCard cardOrCollection = (BaseCard)items.get(position);

            // A collection is cast on its type string alone. Its direct cards and then its group
            // cards are reported before the collection itself.
            if(cardOrCollection.getType().equals("collection")) { // Look through any items in collections and add them too
                CollectionCard collection = (CollectionCard)cardOrCollection;

                if (collection.getCards() != null) {
                    for (Object object : collection.getCards()) {
                        ViewedEntity entity;
                        if (object instanceof BaseCard && (entity = getViewedEntity((BaseCard) object, userUUID)) != null) {
                            entities.add(entity);
                        }
                    }
                }

                if(collection.getGroups() != null) {
                    for(GroupCard group : collection.getGroups()) {
                        if(group.getCards() != null) {
                            for(Object object : group.getCards()) {
                                ViewedEntity entity;
                                if (object instanceof BaseCard && (entity = getViewedEntity((BaseCard) object, userUUID)) != null) {
                                    entities.add(entity);
                                }
                            }
                        }
                    }
                }
            }

            ViewedEntity entity;
            // The card or collection itself is also reported when it has an id, after any nested
            // cards.
            if((entity = getViewedEntity(cardOrCollection, userUUID)) != null) {
                entities.add(entity);
            }
        }

        return entities;
    }

    /**
     * View type numbers compared against getItemViewType. DATE_BOX_CARD is the value returned for
     * the date box and checked in onCreateViewHolder and onBindViewHolder.
     */
    private static class ItemViewType {
        static final int ACTIVITY_COLLECTION = 4;
        static final int DATE_BOX_CARD = 100;
        static final int PLAYLIST_COLLECTION = 7;
    }
}
