/*
 * Shows one term class's title, times and day tickets in a vertical RecyclerView driven by a
 * ClassDaySelectorAdapter that reports choices to the BookingListener. newInstance builds the
 * adapter and stores the class in fields. onCreateView binds the views and attaches the adapter.
 * onResume copies the class's data into the views and the adapter each time the fragment resumes,
 * so refreshView runs only after the views are bound.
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
import uk.co.misatix.android.adapters.ClassDaySelectorAdapter;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.booking.Term;

public class ClassDaySelectorFragment extends BaseFragment {
	private Unbinder unbinder;

	private Term.Class termClass;

	private ClassDaySelectorAdapter classDaySelectorAdapter;

	@BindView(R.id.textview_title)
	TextView titleTextView;

	@BindView(R.id.textview_times)
	TextView timesTextView;

	@BindView(R.id.recyclerview_days)
	RecyclerView daysRecyclerView;

	/**
	 * Leaves termClass and the adapter null, so onResume then skips refreshView.
	 */
	public ClassDaySelectorFragment() {

	}

	public static ClassDaySelectorFragment newInstance(BookingListener listener, Term.Class termClass) {
		ClassDaySelectorFragment fragment = new ClassDaySelectorFragment();
		fragment.classDaySelectorAdapter = new ClassDaySelectorAdapter(listener);
		fragment.termClass = termClass;

		return fragment;
	}

	/**
	 * Needs the views bound by onCreateView, which is why it runs from onResume.
	 */
	private void refreshView() {
		this.titleTextView.setText(this.termClass.getTitle());
		this.timesTextView.setText(this.termClass.getTimes());
		this.classDaySelectorAdapter.setTicketData(this.termClass.getTickets());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_day_selector, container, false);
		this.unbinder = ButterKnife.bind(this, view);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
		this.daysRecyclerView.setLayoutManager(layoutManager);
		this.daysRecyclerView.setAdapter(this.classDaySelectorAdapter);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the three view fields, so refreshView must not run again until the view is
		// recreated.
		this.unbinder.unbind();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (this.termClass != null) {
			refreshView();
		}
	}
}
