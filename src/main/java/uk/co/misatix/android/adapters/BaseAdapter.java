/*
 * Provides a shared base for list adapters that hold a mutable list of items and can update it in
 * place toward a new list with animations. refreshList applies removals, then additions, then
 * moves, each step firing the matching notify call so RecyclerView animates the change. Subclasses
 * turn an API response into items and decide which saved items to keep. The request to load them
 * is kept in apiCall.
 */
package uk.co.misatix.android.adapters;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import uk.co.misatix.android.api.responses.GenericListResponse;

public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  protected final String screenName;
  protected List<Object> items = new ArrayList<>();
  /**
   * Package-private so subclasses in this package can read it; setNewApiCall swaps it.
   */
  Call<GenericListResponse> apiCall;

  BaseAdapter(String screenName, Call<GenericListResponse> apiCall) {
    this.screenName = screenName;
    this.apiCall = apiCall;
  }

  protected abstract List parseResponse(GenericListResponse response);

  protected abstract List<Object> createNewListKeepingValidItems(List<Object> savedItems);

  void addItem(int position, Object item) {
    items.add(position, item);
    notifyItemInserted(position);
  }

  /**
   * Inserts each new item that is missing, at its index in the new list. This lines up with the
   * target order only after removals have run. Membership uses equals.
   */
  public void applyAndAnimateAdditions(List newItems) {
    for (int i = 0, count = newItems.size(); i < count; i++) {
      final Object item = newItems.get(i);
      if (!items.contains(item)) {
        addItem(i, item);
      }
    }
  }

  public void applyAndAnimateMovedItems(List newItems) {
    for (int toPosition = newItems.size() - 1; toPosition >= 0; toPosition--) {
      final Object item = newItems.get(toPosition);
      final int fromPosition = items.indexOf(item);
      if (fromPosition >= 0 && fromPosition != toPosition) {
        moveItem(fromPosition, toPosition);
      }
    }
  }

  public void applyAndAnimateRemovals(List newItems) {
    // Walks backwards so that removing index i does not shift the items still to be checked.
    for (int i = items.size() - 1; i >= 0; i--) {
      final Object item = items.get(i);
      if (!newItems.contains(item)) {
        removeItem(i);
      }
    }
  }

  public Object getItemAt(int position) {
    return items.get(position);
  }

  void moveItem(int fromPosition, int toPosition) {
    final Object item = items.remove(fromPosition);
    items.add(toPosition, item);
    notifyItemMoved(fromPosition, toPosition);
  }

  /**
   * Example: items [A,B,C] and new [C,A,D]. Removal drops B, giving [A,C]; addition puts D at 2,
   * giving [A,C,D]; moves shift A from 0 to 1, giving [C,A,D].
   */
  public void refreshList(List newItems) {
    applyAndAnimateRemovals(newItems);
    applyAndAnimateAdditions(newItems);
    applyAndAnimateMovedItems(newItems);
  }

  /**
   * Takes the caller's list as the backing list and redraws everything with no per-item animation.
   */
  public void refreshListWithoutAnimations(List newItems) {
    items = newItems;
    notifyDataSetChanged();
  }

  Object removeItem(int position) {
    final Object item = items.remove(position);
    notifyItemRemoved(position);
    return item;
  }

  void setNewApiCall(Call<GenericListResponse> apiCall) {
    this.apiCall = apiCall;
  }
}
