/*
 * Shows the terms of a booking class in a vertical list, with the booking listener from the
 * factory handed to the list adapter. The adapter is created in newInstance and exists before any
 * view, so setBookingClass can push terms before or after the list is built. onResume reapplies
 * the last class so the adapter matches it whenever the fragment returns.
 */
package uk.co.misatix.android.fragments.booking;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.listeners.BookingListener;
import uk.co.misatix.android.adapters.TermsAdapter;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.booking.BookingClass;

public class TermSelectorFragment extends BaseFragment {
    private BookingClass bookingClass;
    private TermsAdapter termsAdapter;

    @BindView(R.id.recyclerview_terms)
    RecyclerView termsRecyclerView;
    private Unbinder unbinder;

    public static TermSelectorFragment newInstance(BookingListener bookingListener) {
        TermSelectorFragment termSelectorFragment = new TermSelectorFragment();
        // Fragments must come from this factory, since it is the only place the adapter is created
        // and refreshView relies on it.
        termSelectorFragment.termsAdapter = new TermsAdapter(bookingListener);
        return termSelectorFragment;
    }

    private void refreshView(BookingClass bookingClass) {
        this.termsAdapter.setTerms(bookingClass.getTerms());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_term_class_selector, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 1, false);
        this.termsRecyclerView.setLayoutManager(linearLayoutManager);
        this.termsRecyclerView.setAdapter(this.termsAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound RecyclerView field set up in onCreateView.
        this.unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.bookingClass != null) {
            refreshView(this.bookingClass);
        }
    }

    public void setBookingClass(BookingClass bookingClass) {
        this.bookingClass = bookingClass;
        // bookingClass must be non-null, because refreshView reads its terms at once.
        refreshView(bookingClass);
    }
}
