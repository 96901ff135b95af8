/*
 * RecyclerView adapter that shows Review items, one OrganiserCommentViewHolder per row. setData
 * accepts a list of any Review subtype and redraws everything, and a null list is shown as empty.
 */
package uk.co.misatix.android.adapters.organiser;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import uk.co.misatix.android.adapters.viewholders.organiser.OrganiserCommentViewHolder;
import uk.co.misatix.android.models.organiser.Review;

public final class OrganiserCommentAdapter extends RecyclerView.Adapter<OrganiserCommentViewHolder> {
    /**
     * The wildcard lets setData take, for example, a list of a Review subclass without copying it.
     */
    private List<? extends Review> data;

    public final List<Review> getData() {
        // Unchecked cast: the method returns the very list passed to setData, now typed as
        // List<Review>.
        return (List<Review>) this.data;
    }

    @Override
    public int getItemCount() {
        List<? extends Review> data = this.data;
        return data != null ? data.size() : 0;
    }

    public final void setData(List<? extends Review> list) {
        this.data = list;
        // Needed so the RecyclerView asks again for getItemCount and rebinds after the list
        // reference changes.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(OrganiserCommentViewHolder organiserCommentViewHolder, int i) {
        Intrinsics.checkNotNullParameter(organiserCommentViewHolder, "holder");
        List<? extends Review> data = this.data;
        organiserCommentViewHolder.bind(data != null ? data.get(i) : null);
    }

    @Override
    public OrganiserCommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // A holder is created the same way for each view type, since the argument i is unused.
        return OrganiserCommentViewHolder.Companion.newInstance(viewGroup);
    }
}
