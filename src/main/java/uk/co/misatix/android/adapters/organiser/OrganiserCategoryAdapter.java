/*
 * RecyclerView adapter that shows OrganiserCategory items, creating one
 * OrganiserCategoryViewHolder per row. A caller supplies the list through setData, which also
 * triggers a full redraw. The count and bind steps both guard against the list being null.
 */
package uk.co.misatix.android.adapters.organiser;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import uk.co.misatix.android.adapters.viewholders.organiser.OrganiserCategoryViewHolder;
import uk.co.misatix.android.models.organiser.OrganiserCategory;

public final class OrganiserCategoryAdapter extends RecyclerView.Adapter<OrganiserCategoryViewHolder> {
    private List<OrganiserCategory> data;

    public final List<OrganiserCategory> getData() {
        return this.data;
    }

    @Override
    public int getItemCount() {
        List<OrganiserCategory> data = this.data;
        // A null list counts as zero rows, for example before setData runs; a list of 3 categories
        // gives 3 rows.
        return data != null ? data.size() : 0;
    }

    public final void setData(List<OrganiserCategory> list) {
        this.data = list;
        // Later edits to the caller's list reach this adapter through the shared reference, but
        // only this call notifies the RecyclerView.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(OrganiserCategoryViewHolder organiserCategoryViewHolder, int i) {
        Intrinsics.checkNotNullParameter(organiserCategoryViewHolder, "holder");
        List<OrganiserCategory> data = this.data;
        // The null branch applies only if binding runs while data is null, which a count of zero
        // normally prevents.
        organiserCategoryViewHolder.bind(data != null ? data.get(i) : null);
    }

    @Override
    public OrganiserCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return OrganiserCategoryViewHolder.Companion.newInstance(viewGroup);
    }
}
