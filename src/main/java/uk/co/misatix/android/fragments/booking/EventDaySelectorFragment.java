/*
 * Shows a booking event's days as one vertical list, grouped under month header rows. newInstance
 * stores the activity name and builds the day adapter around the booking listener; onCreateView
 * binds the views, records a screen view and wraps that day adapter in a sectioned adapter that
 * inserts the headers. setBookingEvent stores the event, and refreshView flattens its months into
 * one day list plus header positions. refreshView does nothing until a view exists, and onResume
 * calls it again, so an event set before the view was created still gets drawn.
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

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.listeners.BookingListener;
import uk.co.misatix.android.adapters.BookingEventDaySelectorAdapter;
import uk.co.misatix.android.adapters.SimpleSectionedRecyclerViewAdapter;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.booking.BookingEvent;
import uk.co.misatix.android.util.Tracking;

public class EventDaySelectorFragment extends BaseFragment {

    /**
     * Filled in by ButterKnife.bind in onCreateView and set back to null by unbind in
     * onDestroyView; they are package-private so the binding class can assign them.
     */
    @BindView(R.id.textview_title) TextView titleTextView;
    @BindView(R.id.recyclerview_days) RecyclerView daysRecyclerView;
    private Unbinder unbinder;

    /**
     * Created once in newInstance and kept across view re-creation, so each new sectioned adapter
     * wraps the same day adapter.
     */
    private BookingEventDaySelectorAdapter bookingEventDaySelectorAdapter;
    /**
     * Rebuilt on every onCreateView because it belongs to the current RecyclerView; refreshView
     * hands it the section positions.
     */
    private SimpleSectionedRecyclerViewAdapter sectionedAdapter;
    private BookingEvent bookingEvent;
    private String activityName;

    public static EventDaySelectorFragment newInstance(BookingListener bookingListener, String activityName) {
        EventDaySelectorFragment fragment = new EventDaySelectorFragment();
        fragment.activityName = activityName;
        fragment.bookingEventDaySelectorAdapter = new BookingEventDaySelectorAdapter(bookingListener);
        return fragment;
    }


    /**
     * Needs bookingEvent to be non-null; callers check this, except setBookingEvent, which passes
     * on whatever it is given.
     */
    private void refreshView() {
        if (getView() == null) {
            return;
        }
        titleTextView.setText(activityName);

        // each month becomes a section header placed before its days
        int index = 0;
        List<SimpleSectionedRecyclerViewAdapter.Section> sectionList = new ArrayList<>();
        List<BookingEvent.Day> daysList = new ArrayList<>();
        // Section positions count days only, not header rows: months with 3 and 2 days give
        // headers at 0 and 3 over a 5-day list. A month whose day list is null or empty still gets
        // a header, at the same position as the next month's header.
        for (BookingEvent.Month month : bookingEvent.getMonths()) {
            sectionList.add(new SimpleSectionedRecyclerViewAdapter.Section(index, month.getTitle()));
            if (month.getDays() == null) {
                continue;
            }
            index += month.getDays().size();
            daysList.addAll(month.getDays());
        }
        // The array is sized to the list, so toArray fills this array instead of allocating a new
        // one.
        SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sectionList.size()];
        sectionedAdapter.setSections(sectionList.toArray(dummy));

        // The event is passed along with the flattened days.
        bookingEventDaySelectorAdapter.setDays(daysList, bookingEvent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_day_selector, container, false);
        unbinder = ButterKnife.bind(this, viewGroup);

        // The tracked screen name is this prefix plus the current tracked activity's screen name,
        // sent with that activity's id and referer.
        String baseTitle = "Booking_Date Selection_Date_";
        Tracking.trackScreen(baseTitle + Tracking.TrackedActivity.getScreenName(), Tracking.TrackedActivity.getId(), Tracking.TrackedActivity.getReferer());

        // The layout's times label is hidden because this screen lists days only.
        viewGroup.findViewById(R.id.textview_times).setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        daysRecyclerView.setLayoutManager(linearLayoutManager);

        sectionedAdapter = new SimpleSectionedRecyclerViewAdapter(getContext(), R.layout.recyclerview_section_title, R.id.textview_section_title, bookingEventDaySelectorAdapter);
        daysRecyclerView.setAdapter(sectionedAdapter);


        return viewGroup;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so the fragment holds no views after this point;
        // refreshView's getView check keeps it from touching them.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshView reads the event's months, so it is only called once an event has been set.
        if (bookingEvent != null) {
            refreshView();
        }
    }

    /**
     * If this runs before the view exists, the event is only stored, and onResume draws it later.
     */
    public void setBookingEvent(BookingEvent bookingEvent) {
        this.bookingEvent = bookingEvent;
        refreshView();
    }
}
