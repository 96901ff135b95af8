/*
 * Drives the saved tab list: a mixed list of a saved-event summary, event cards, a
 * suggested-recipe header and suggested recipes, where each item's class picks its row type and
 * view holder. setItems swaps in a list wholesale. animateTo reshapes the current list into a new
 * one in place, with separate insert, remove and move notifications so RecyclerView can animate
 * them. Clicks reported by event and recipe holders come back through onItemClick and are
 * forwarded to the listener with their item and position.
 */
package uk.co.misatix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import uk.co.misatix.android.adapters.listeners.OnAdapterClickListener;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.adapters.viewholders.ActivityCardViewHolder;
import uk.co.misatix.android.adapters.viewholders.SavedEventsHeaderViewHolder;
import uk.co.misatix.android.adapters.viewholders.SavedTabEmptyEventViewHolder;
import uk.co.misatix.android.adapters.viewholders.SavedTabRecipeHeaderViewHolder;
import uk.co.misatix.android.adapters.viewholders.SavedTabRecipeViewHolder;
import uk.co.misatix.android.models.cards.ActivityCard;
import uk.co.misatix.android.models.savedevent.SavedEventInfo;
import uk.co.misatix.android.models.savedevent.SuggestedRecipe;
import uk.co.misatix.android.models.savedevent.SuggestedRecipeInfo;
import uk.co.misatix.android.util.Screen;

public class SavedTabAdapter extends RecyclerView.Adapter implements OnItemClickListener {
    private OnAdapterClickListener onAdapterClickListener;
    /**
     * This list is shared with the caller: setItems keeps the given list without copying it,
     * animateTo edits it in place, and getItems returns it. The other methods that read it do so
     * without a null check, so setItems must run before them.
     */
    private List<Object> items;

    public SavedTabAdapter(OnAdapterClickListener onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
    }

    private void addItem(int position, Object item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    private void applyAndAnimateAdditions(List<Object> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            Object model = newModels.get(i);
            // Membership uses equals, and a model missing from the list is inserted at its target
            // index i. Removals ran first and every earlier index is already filled, so i stays
            // within the current size as long as newModels holds no duplicates.
            if (!items.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<Object> newModels) {
        // Works from the end. Every item already placed to the right of toPosition is final, so
        // the model is always found at or before its target and moves right into place.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            Object model = newModels.get(toPosition);
            final int fromPosition = items.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void applyAndAnimateRemovals(List<Object> newModels) {
        // Runs from the end so removing index i never shifts positions still to be checked.
        for (int i = items.size() - 1; i >= 0; i--) {
            final Object model = items.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void moveItem(int fromPosition, int toPosition) {
        final Object model = items.remove(fromPosition);
        items.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The order matters: removals, then additions, then moves. For a current list [A, B, C] and
     * models [C, A, D], B is removed giving [A, C], D is inserted at index 2 giving [A, C, D],
     * then A moves from 0 to 1 giving [C, A, D].
     */
    public void animateTo(List<Object> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A saved-event summary doubles as the empty state when it reports zero saved events.
        if (items.get(position) instanceof SavedEventInfo) {
            if (((SavedEventInfo) items.get(position)).numberOfSavedEvent == 0) {
                return ItemViewType.EMPTY;
            } else {
                return ItemViewType.EVENT_HEADER;
            }
        } else if (items.get(position) instanceof ActivityCard) {
            return ItemViewType.EVENT_CARD;
        } else if (items.get(position) instanceof SuggestedRecipeInfo) {
            return ItemViewType.RECIPE_HEADER;
        } else if (items.get(position) instanceof SuggestedRecipe) {
            return ItemViewType.RECIPE;
        }
        // Any other class falls back to RecyclerView's default type 0, the same value as EMPTY, so
        // it is shown as the empty row.
        return super.getItemViewType(position);
    }

    public List<Object> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is derived again from the item, so each cast below matches the holder that
        // onCreateViewHolder built for that type.
        int itemViewType = getItemViewType(position);
        if (itemViewType == ItemViewType.EMPTY) {
            ((SavedTabEmptyEventViewHolder) holder).setupView();
        } else if (itemViewType == ItemViewType.EVENT_HEADER) {
            SavedEventsHeaderViewHolder savedEventsHeaderViewHolder = (SavedEventsHeaderViewHolder) holder;
            SavedEventInfo savedEventInfo = (SavedEventInfo) items.get(position);
            savedEventsHeaderViewHolder.setValues(savedEventInfo.numberOfSavedEvent, savedEventInfo.updateAt);
        } else if (itemViewType == ItemViewType.EVENT_CARD) {
            ((ActivityCardViewHolder) holder).setupView((ActivityCard) items.get(position), "Saved Events");
        } else if (itemViewType == ItemViewType.RECIPE_HEADER) {
            ((SavedTabRecipeHeaderViewHolder) holder).setupView((SuggestedRecipeInfo) items.get(position));
        } else if (itemViewType == ItemViewType.RECIPE) {
            ((SavedTabRecipeViewHolder) holder).setupView((SuggestedRecipe) items.get(position));
            // Extra bottom padding under the last recipe
            if (position == items.size() - 1)
                holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), Screen.convertDpToPixel(28));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemViewType.EMPTY) {
            return SavedTabEmptyEventViewHolder.inflate(parent);
        } else if (viewType == ItemViewType.EVENT_HEADER) {
            return SavedEventsHeaderViewHolder.inflate(parent);
        } else if (viewType == ItemViewType.EVENT_CARD) {
            return ActivityCardViewHolder.inflate(parent, false, this);
        } else if (viewType == ItemViewType.RECIPE_HEADER) {
            return SavedTabRecipeHeaderViewHolder.inflate(parent);
        } else if (viewType == ItemViewType.RECIPE) {
            return SavedTabRecipeViewHolder.inflate(parent, this);
        } else {
            // Unknown types get the empty holder, matching the fallback in getItemViewType.
            return SavedTabEmptyEventViewHolder.inflate(parent);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Only event cards and recipes react to clicks, and headers and the empty row are ignored.
        // Both forwarded calls pass List as the source label.
        if (getItemViewType(position) == ItemViewType.EVENT_CARD) {
            ActivityCard activityCard = (ActivityCard) items.get(position);
            onAdapterClickListener.onEventCardClick(activityCard, "List", position);
        } else if (getItemViewType(position) == ItemViewType.RECIPE) {
            SuggestedRecipe recipe = (SuggestedRecipe) items.get(position);
            onAdapterClickListener.onRecipeCardClick(recipe, "List", position);
        }
    }

    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public static class ItemViewType {
        static final int EMPTY = 0;
        static final int EVENT_HEADER = 1;
        static final int EVENT_CARD = 2;
        static final int RECIPE_HEADER = 3;
        static final int RECIPE = 4;
    }
}
