/*
 * Lists free trial classes and passes the tapped class to the booking listener's onSelectedClass.
 * setClasses replaces the list and redraws all rows. Each holder gets the whole class info to
 * display and reports taps back through onItemClick.
 */
package uk.co.misatix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.activities.listeners.BookingListener;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.adapters.viewholders.FreeTrialDaySelectorViewHolder;
import uk.co.misatix.android.api.responses.FreeTrialResponse;

public class FreeTrialDaySelectorAdapter extends RecyclerView.Adapter<FreeTrialDaySelectorViewHolder> implements OnItemClickListener {
    private List<FreeTrialResponse.ClassInfo> classes = new ArrayList<>();
    private final BookingListener bookingListener;

    public FreeTrialDaySelectorAdapter(BookingListener bookingListener) {
        this.bookingListener = bookingListener;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so setClasses must be given a non-null list.
        return classes.size();
    }

    @Override
    public void onItemClick(int position) {
        // The position must index the current list.
        bookingListener.onSelectedClass(classes.get(position));
    }

    public void setClasses(List<FreeTrialResponse.ClassInfo> classes) {
        this.classes = classes;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FreeTrialDaySelectorViewHolder holder, int position) {
        holder.setInfo(classes.get(position));
    }

    @Override
    public FreeTrialDaySelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FreeTrialDaySelectorViewHolder.inflate(parent, this);
    }

}
