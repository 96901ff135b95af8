/*
 * Shows a ticket list in a RecyclerView backed by TicketAdapter. newInstance stores the upcoming
 * and past lists in the arguments bundle. Once the view exists, onViewCreated runs init, which
 * reads the lists back and builds the adapter. It takes listeners from the host activity when that
 * activity implements them, then hands the lists to the adapter.
 */
package uk.co.misatix.android.activities.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.listeners.CalendarPermissionListener;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.history.PastTicket;
import uk.co.misatix.android.models.history.UpcomingTicket;

public final class TicketListFragment extends BaseFragment {

    public static final Companion Companion = new Companion(null);
    private List<? extends PastTicket> pastTickets;
    private TicketAdapter ticketAdapter;
    private List<? extends UpcomingTicket> upcomingTickets;
    private CalendarPermissionListener calendarPermissionListener;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The lists are kept in the arguments bundle; the listener is a plain field, and a
         * recreated fragment takes its activity instead.
         */
        public final TicketListFragment newInstance(List<UpcomingTicket> list, List<? extends PastTicket> list2, CalendarPermissionListener calendarPermissionListener) {
            TicketListFragment ticketListFragment = new TicketListFragment();
            Bundle args = new Bundle();
            // The casts need list implementations that are Serializable, otherwise they throw
            // ClassCastException. A null list is stored as null and is skipped later in init.
            args.putSerializable("upcomingTickets", (Serializable) list);
            args.putSerializable("pastTickets", (Serializable) list2);
            ticketListFragment.setArguments(args);
            ticketListFragment.calendarPermissionListener = calendarPermissionListener;
            return ticketListFragment;
        }
    }

    /**
     * Implemented by the host activity to react to row taps; init passes null when the activity
     * does not implement it.
     */
    public interface TicketListener {
        void onPastTicketClicked(PastTicket pastTicket);

        void onUpcomingTicketClicked(UpcomingTicket upcomingTicket);
    }

    /**
     * Needs the arguments and the created view, so it runs from onViewCreated and not earlier.
     */
    private final void init() {
        this.upcomingTickets = (List<? extends UpcomingTicket>) getArguments().getSerializable("upcomingTickets");
        this.pastTickets = (List<? extends PastTicket>) getArguments().getSerializable("pastTickets");
        TicketAdapter adapter = new TicketAdapter(getContext());
        FragmentActivity activity = getActivity();
        // A listener given to newInstance takes priority; the activity is used only as a fallback.
        if (this.calendarPermissionListener == null && activity instanceof CalendarPermissionListener) {
            this.calendarPermissionListener = (CalendarPermissionListener) activity;
        }
        adapter.setTicketListener((TicketListener) (!(activity instanceof TicketListener) ? null : activity));
        adapter.setCalendarPermissionListener(this.calendarPermissionListener);
        this.ticketAdapter = adapter;
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerview_ticket_list);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this.ticketAdapter);
        // If both lists are present, setPastTickets runs last and leaves the adapter in PAST mode,
        // so the past list is what shows. A fragment meant to show upcoming tickets needs its past
        // list to be null.
        List<? extends UpcomingTicket> list = this.upcomingTickets;
        if (list != null) {
            TicketAdapter ticketAdapter3 = this.ticketAdapter;
            if (ticketAdapter3 != null) {
                ticketAdapter3.setUpcomingTickets(list);
            }
        }
        List<? extends PastTicket> list2 = this.pastTickets;
        if (list2 != null) {
            TicketAdapter ticketAdapter4 = this.ticketAdapter;
            if (ticketAdapter4 != null) {
                ticketAdapter4.setPastTickets(list2);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_ticket_list, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
