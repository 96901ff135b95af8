/*
 * Lists the tickets of one booking workshop in grouped form in a recycler view and forwards a
 * chosen ticket to the booking listener. newInstance creates the group adapter and registers the
 * fragment as its listener. onCreateView binds the views, tracks the screen and attaches the
 * adapter. The workshop may arrive through setBookingWorkshop before or after the view exists, so
 * that method refreshes at once only when a view is present, and onResume repeats the refresh from
 * the stored value.
 */
package uk.co.misatix.android.fragments.booking;

import android.content.Context;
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
import uk.co.misatix.android.adapters.BookingWorkshopGroupAdapter;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.booking.BookingWorkshop;
import uk.co.misatix.android.models.booking.WorkshopTicket;
import uk.co.misatix.android.util.Tracking;

/**
 * Represents fragment for selecting {@link BookingWorkshop}
 */
public class WorkshopSelectorFragment extends BaseFragment implements BookingWorkshopGroupAdapter.Listener {

    @BindView(R.id.recyclerview_tickets)
    RecyclerView ticketsRecyclerView;
    @BindView(R.id.textview_workshop_title)
    TextView workshopTitleTextView;

    private BookingListener bookingListener;

    private Unbinder unbinder;
    private BookingWorkshop bookingWorkshop;

    private BookingWorkshopGroupAdapter bookingWorkshopGroupAdapter;

    public static WorkshopSelectorFragment newInstance(final Context context, final BookingListener bookingListener) {
        WorkshopSelectorFragment fragment = new WorkshopSelectorFragment();
        // The adapter is created in the factory rather than in onCreateView, so the same instance
        // is reattached each time the view is created.
        fragment.bookingWorkshopGroupAdapter = new BookingWorkshopGroupAdapter(context);
        fragment.bookingWorkshopGroupAdapter.setListener(fragment);
        fragment.bookingListener = bookingListener;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.fragment_workshop_selector, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);

        // The screen name joins a fixed prefix with the tracked activity's screen name; for
        // example, X gives Booking_Date Selection_X.
        Tracking.trackScreen("Booking_Date Selection_"
                        + Tracking.TrackedActivity.getScreenName(), Tracking.TrackedActivity.getId(),
                Tracking.TrackedActivity.getReferer());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        ticketsRecyclerView.setLayoutManager(layoutManager);
        ticketsRecyclerView.setAdapter(bookingWorkshopGroupAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bookingWorkshop != null) {
            refreshViewWithWorkshop(bookingWorkshop);
        }
    }

    public void setBookingWorkshop(BookingWorkshop bookingWorkshop) {
        this.bookingWorkshop = bookingWorkshop;

        // Without a view the bound fields are null, so the refresh is left for onResume.
        if (getView() != null) {
            refreshViewWithWorkshop(bookingWorkshop);
        }
    }

    private void refreshViewWithWorkshop(BookingWorkshop bookingWorkshop) {
        workshopTitleTextView.setText(bookingWorkshop.getTitle());
        bookingWorkshopGroupAdapter.setGroups(bookingWorkshop.getGroups());
    }

    @Override
    public void onClick(WorkshopTicket workshopTicket) {
        // Only tickets whose availability is null are forwarded; any non-null availability makes
        // the tap do nothing.
        if (workshopTicket.getAvailability() == null) {
            bookingListener.onSelectedWorkshop(workshopTicket);
        }
    }
}
