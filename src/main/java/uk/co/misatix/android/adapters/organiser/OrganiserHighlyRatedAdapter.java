/*
 * RecyclerView adapter that shows a plain list of strings, each bound into its own
 * OrganiserHighlyRatedViewHolder. setData replaces the list and refreshes every row, and a null
 * list yields no rows.
 */
package uk.co.misatix.android.adapters.organiser;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import uk.co.misatix.android.adapters.viewholders.organiser.OrganiserHighlyRatedViewHolder;

public final class OrganiserHighlyRatedAdapter extends RecyclerView.Adapter<OrganiserHighlyRatedViewHolder> {
    private List<String> data;

    public final List<String> getData() {
        return this.data;
    }

    @Override
    public int getItemCount() {
        List<String> data = this.data;
        // Returns 0 while no list has been set, so the RecyclerView never requests a position in
        // that state.
        return data != null ? data.size() : 0;
    }

    public final void setData(List<String> list) {
        this.data = list;
        // A full refresh is used because there is no diffing, so a list of any size is rebound in
        // full.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(OrganiserHighlyRatedViewHolder organiserHighlyRatedViewHolder, int i) {
        Intrinsics.checkNotNullParameter(organiserHighlyRatedViewHolder, "holder");
        List<String> data = this.data;
        // Each string goes to the holder unchanged; position i must be below the size of the
        // current list.
        organiserHighlyRatedViewHolder.bind(data != null ? data.get(i) : null);
    }

    @Override
    public OrganiserHighlyRatedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return OrganiserHighlyRatedViewHolder.Companion.newInstance(viewGroup);
    }
}
