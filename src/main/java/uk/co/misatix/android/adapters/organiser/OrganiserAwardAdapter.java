/*
 * RecyclerView adapter that shows AwardOrganiser items, one AwardViewHolder per entry. setData
 * swaps in a new list and triggers a redraw, while getItemCount and onBindViewHolder treat a
 * missing list as empty.
 */
package uk.co.misatix.android.adapters.organiser;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import uk.co.misatix.android.adapters.viewholders.organiser.AwardViewHolder;
import uk.co.misatix.android.models.organiser.AwardOrganiser;

public final class OrganiserAwardAdapter extends RecyclerView.Adapter<AwardViewHolder> {
    /**
     * Null until setData is first called; the caller's list is held by reference, not copied.
     */
    private List<AwardOrganiser> data;

    public final List<AwardOrganiser> getData() {
        return this.data;
    }

    @Override
    public int getItemCount() {
        List<AwardOrganiser> data = this.data;
        return data != null ? data.size() : 0;
    }

    /**
     * Calls notifyDataSetChanged, so every visible row is rebound rather than only the rows that
     * changed.
     */
    public final void setData(List<AwardOrganiser> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AwardViewHolder awardViewHolder, int i) {
        Intrinsics.checkNotNullParameter(awardViewHolder, "holder");
        List<AwardOrganiser> data = this.data;
        awardViewHolder.bind(data != null ? data.get(i) : null);
    }

    @Override
    public AwardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The view type argument i is ignored, so every row uses the same holder type.
        return AwardViewHolder.Companion.newInstance(viewGroup);
    }
}
