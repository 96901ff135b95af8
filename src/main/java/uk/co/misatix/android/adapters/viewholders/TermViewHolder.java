/*
 * Renders one booking term: its title, optional info text, and a placeholder filled with
 * ClassSummaryView rows. setTerm chooses one of three layouts: a single availability summary, a
 * dated list of tickets, or a list of drop-in classes. Bookable rows report taps to the
 * BookingListener given through setOnBookingProgressionListener. That listener must be set before
 * any such tap arrives.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.listeners.BookingListener;
import uk.co.misatix.android.components.booking.ClassSummaryView;
import uk.co.misatix.android.models.booking.Term;
import uk.co.misatix.android.models.booking.Ticket;

public class TermViewHolder extends BaseViewHolder {

    @BindView(R.id.textview_title) TextView titleTextView;
    @BindView(R.id.textview_dates) TextView datesTextView;
    @BindView(R.id.textview_term_info) TextView termInfoTextView;
    @BindView(R.id.placeholder) LinearLayout placeholderLayout;

    /**
     * Stays null until setOnBookingProgressionListener runs. The click lambdas read it at tap
     * time, so setting it after setTerm still works for rows already built.
     */
    private BookingListener bookingListener;

    private TermViewHolder(View itemView) {
        super(itemView);
    }

    public static TermViewHolder inflate(ViewGroup parent) {
        return new TermViewHolder(BaseViewHolder.getContentView(R.layout.vh_booking_term, parent));
    }

    public void setOnBookingProgressionListener(BookingListener listener) {
        bookingListener = listener;
    }

    public void setTerm(Term term) {
        titleTextView.setText(term.getTitle());
        String info = term.getInfo();
        // A null info hides the info view. An empty string still shows it.
        if (info != null) {
            termInfoTextView.setText(info);
            termInfoTextView.setVisibility(View.VISIBLE);
        } else {
            termInfoTextView.setVisibility(View.GONE);
        }

        // Clears the rows from the previous term, so a recycled holder does not pile up summaries.
        // If none of the three cases below match, the placeholder stays empty.
        placeholderLayout.removeAllViews();
        // Availability takes priority over the term type. A term with availability shows only that
        // one summary, even when it is also a term class or a drop-in session.
        if (term.getAvailability() != null) {
            datesTextView.setVisibility(View.GONE);

            ClassSummaryView availabilityView = new ClassSummaryView(context, term.getAvailability());
            placeholderLayout.addView(availabilityView);
        } else if (term.isTermClass()) {
            datesTextView.setText(term.getDateRange());
            datesTextView.setVisibility(View.VISIBLE);

            List<Ticket> tickets = term.getTickets();
            if (tickets != null) {
                for (Ticket ticket : tickets) {
                    ClassSummaryView ticketSummary = new ClassSummaryView(context, ticket);

                    // Only tickets with no availability of their own get a click handler that
                    // calls onSelectedTicket. Tickets that have availability are shown but do
                    // nothing when tapped.
                    if (ticket.getAvailability() == null) {
                        ticketSummary.setOnClickListener(v -> bookingListener.onSelectedTicket(ticket));
                    }

                    placeholderLayout.addView(ticketSummary);
                }
            }
        } else if (term.isDropInSession()) {
            datesTextView.setVisibility(View.GONE);

            List<Term.Class> classes = term.getClasses();
            if (classes != null) {
                for (Term.Class c : classes) {
                    ClassSummaryView classSummary = new ClassSummaryView(context, c);

                    // Here clickability depends on the term's availability, not on each class's.
                    if (term.getAvailability() == null) {
                        classSummary.setOnClickListener(v -> bookingListener.onSelectedClass(c));
                    }

                    placeholderLayout.addView(classSummary);
                }
            }
        }
    }
}
