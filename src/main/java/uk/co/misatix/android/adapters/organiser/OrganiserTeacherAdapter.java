/*
 * RecyclerView adapter that shows Teacher entries, one OrganiserTeacherViewHolder per item. The
 * list passed to setData is stored as given, its size drives the row count, and each bind passes
 * that position's Teacher to the holder.
 */
package uk.co.misatix.android.adapters.organiser;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import uk.co.misatix.android.adapters.viewholders.organiser.OrganiserTeacherViewHolder;
import uk.co.misatix.android.models.organiser.Teacher;

public final class OrganiserTeacherAdapter extends RecyclerView.Adapter<OrganiserTeacherViewHolder> {
    private List<Teacher> data;

    public final List<Teacher> getData() {
        return this.data;
    }

    @Override
    public int getItemCount() {
        List<Teacher> data = this.data;
        return data != null ? data.size() : 0;
    }

    public final void setData(List<Teacher> list) {
        this.data = list;
        // Rebinds all visible rows; if a new list is shorter, for example 5 rows dropping to 2,
        // the extra rows disappear.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(OrganiserTeacherViewHolder organiserTeacherViewHolder, int i) {
        // Kotlin runtime check that throws immediately on a null holder, before the list is read.
        Intrinsics.checkNotNullParameter(organiserTeacherViewHolder, "holder");
        List<Teacher> data = this.data;
        organiserTeacherViewHolder.bind(data != null ? data.get(i) : null);
    }

    @Override
    public OrganiserTeacherViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Throws at once if parent is null; otherwise the holder's own factory inflates the row.
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return OrganiserTeacherViewHolder.Companion.newInstance(viewGroup);
    }
}
