/*
 * Shows booking terms, one TermViewHolder per entry, and hands the BookingListener given at
 * construction to every row each time the row is bound.
 */
package uk.co.misatix.android.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.activities.listeners.BookingListener;
import uk.co.misatix.android.adapters.viewholders.TermViewHolder;
import uk.co.misatix.android.models.booking.Term;

public class TermsAdapter extends RecyclerView.Adapter<TermViewHolder> {

    /**
     * Starts empty, but setTerms may store null, and getItemCount treats null as zero rows.
     */
    private List<Term>     terms = new ArrayList<>();
    private final BookingListener bookingListener;

    public TermsAdapter(BookingListener listener) {
        bookingListener = listener;
    }

    @Override
    public int getItemCount() {
        if (terms == null) {
            return 0;
        }
        return terms.size();
    }

    public void setTerms(List<Term> terms) {
        this.terms = terms;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TermViewHolder holder, int position) {
        Term term = terms.get(position);
        holder.setTerm(term);
        // Set on every bind because holders are recycled between rows, and each row must end up
        // with the same listener.
        holder.setOnBookingProgressionListener(bookingListener);
    }

    @NonNull
    @Override
    public TermViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return TermViewHolder.inflate(parent);
    }
}
