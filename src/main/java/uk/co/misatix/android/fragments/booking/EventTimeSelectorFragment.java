/*
 * Lists the tickets of one booking day under the day's title. newInstance stores the day and
 * creates the ticket adapter around the booking listener. onCreateView binds the views, records a
 * screen view and attaches that adapter to a vertical list, still empty. Data only reaches the
 * screen in onResume, through refreshView; there is no setter for a new day.
 */
package uk.co.misatix.android.fragments.booking;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.listeners.BookingListener;
import uk.co.misatix.android.adapters.EventTimeAdapter;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.booking.BookingEvent;
import uk.co.misatix.android.util.Tracking;

public class EventTimeSelectorFragment extends BaseFragment {

    @BindView(R.id.textview_title) TextView titleTextView;
    @BindView(R.id.recyclerview_times) RecyclerView timesRecyclerView;
    private Unbinder unbinder;

    /**
     * Created once in newInstance, so a re-created view is attached to the same adapter.
     */
    private EventTimeAdapter eventTimeAdapter;
    private BookingEvent.Day bookingDay;

    public static EventTimeSelectorFragment newInstance(BookingListener bookingListener, BookingEvent.Day bookingDay) {
        EventTimeSelectorFragment fragment = new EventTimeSelectorFragment();
        fragment.eventTimeAdapter = new EventTimeAdapter(bookingListener);
        fragment.bookingDay = bookingDay;
        return fragment;
    }

    /**
     * Returns early if there is no view; otherwise it shows the day's title and gives the adapter
     * the day's tickets.
     */
    private void refreshView() {
        if (getView() == null) {
            return;
        }
        titleTextView.setText(bookingDay.getTitle());
        eventTimeAdapter.setTickets(bookingDay.getTickets());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_event_time_selector, container, false);
        unbinder = ButterKnife.bind(this, viewGroup);

        // The tracked screen name is this prefix plus the current tracked activity's screen name.
        String baseTitle = "Booking_Date Selection_Time_";
        Tracking.trackScreen(baseTitle + Tracking.TrackedActivity.getScreenName(), Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        timesRecyclerView.setLayoutManager(linearLayoutManager);

        // Attached while empty; rows appear when onResume calls refreshView.
        timesRecyclerView.setAdapter(eventTimeAdapter);

        return viewGroup;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so refreshView's view check must hold before it uses them
        // again.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshView reads from bookingDay, so it only runs when a day was supplied in
        // newInstance.
        if (bookingDay != null) {
            refreshView();
        }
    }
}
