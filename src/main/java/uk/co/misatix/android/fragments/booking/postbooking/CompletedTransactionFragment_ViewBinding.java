/*
 * Connects the fragment's annotated fields and click handlers to views in the inflated layout, and
 * undoes that in unbind. The constructor looks up each required view by id, assigns it to the
 * target's field and attaches debounced click listeners to the calendar container and the next
 * button. Those two views are kept so that unbind can detach their listeners after nulling the
 * target's fields. A second unbind throws.
 */
package uk.co.misatix.android.fragments.booking.postbooking;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class CompletedTransactionFragment_ViewBinding implements Unbinder {
	private CompletedTransactionFragment target;

	private View view2131362122;
	private View view2131361961;

	public CompletedTransactionFragment_ViewBinding(final CompletedTransactionFragment target, View source) {
		this.target = target;

		View view;
		// Fails with an exception naming the field if the view is missing or has another type.
		target.titleTV = Utils.findRequiredViewAsType(source, R.id.textview_completedtransaction_title, "field 'titleTV'", TextView.class);
		target.dateTV = Utils.findRequiredViewAsType(source, R.id.textview_completedtransaction_date, "field 'dateTV'", TextView.class);
		target.locationTV = Utils.findRequiredViewAsType(source, R.id.textview_completedtransaction_location, "field 'locationTV'", TextView.class);
		// The container is both a field and a click target, so it is looked up once and then cast.
		view = Utils.findRequiredView(source, R.id.constraintlayout_completedtransaction_add_calendar, "field 'calendarCL' and method 'onAddCalendarClicked'");
		target.calendarCL = Utils.castView(view, R.id.constraintlayout_completedtransaction_add_calendar, "field 'calendarCL'", ConstraintLayout.class);
		view2131362122 = view;
		// The debouncing listener ignores rapid repeat taps, so the calendar flow does not start
		// twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAddCalendarClicked();
			}
		});
		target.calendarTV = Utils.findRequiredViewAsType(source, R.id.textview_completedtransaction_add_calendar, "field 'calendarTV'", TextView.class);
		target.calendarIV = Utils.findRequiredViewAsType(source, R.id.imageview_completedtransaction_add_calendar, "field 'calendarIV'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.button_completedtransaction_next, "method 'onNextClick'");
		view2131361961 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onNextClick();
			}
		});
	}

	@Override
	public void unbind() {
		CompletedTransactionFragment target = this.target;
		// Guards against a second unbind after the target reference is gone.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleTV = null;
		target.dateTV = null;
		target.locationTV = null;
		target.calendarCL = null;
		target.calendarTV = null;
		target.calendarIV = null;

		// Clearing the listeners drops the views' references to the fragment.
		view2131362122.setOnClickListener(null);
		view2131362122 = null;
		view2131361961.setOnClickListener(null);
		view2131361961 = null;
	}
}
