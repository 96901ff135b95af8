/*
 * Builds an empty-result panel for filtered lists. The four-argument constructor inflates
 * component_filter_empty_state into the view itself and then picks one of four private state
 * methods from the errorReason string. Each state method looks up the same title, body, info line
 * and two buttons by id. It fills their text from string resources, hides what the state does not
 * use, and attaches click handlers that report a fixed int code to the supplied
 * OnNoEventsClickListener. Only the constructor calls a state method, and only once, so each
 * instance shows a single state for its whole life.
 */
package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.components.misc.listeners.OnNoEventsClickListener;

/**
 * The state methods need the inflated layout to contain texview_filter_empty_state_title, _body
 * and _info and button_filter_empty_state_first and _second.
 */
public final class EmptyStateFilterView extends ConstraintLayout {

	/**
	 * Holds a Companion with no members; callers reach REMIND_SUCCESS directly as a static field
	 * of the view.
	 */
	public static final Companion Companion = new Companion(null);

	/**
	 * The errorReason value that selects setRemindSuccess. It must stay a compile-time constant
	 * because the constructor's switch uses it as a case label; the other three reasons are
	 * written inline as literals.
	 */
	public static final String REMIND_SUCCESS = "success";

	/**
	 * Shows the no-age state with both buttons: the first reports 3 to the listener, the second 4.
	 * The info line is hidden.
	 */
	private final void setNoAgeResultState(final OnNoEventsClickListener listener) {
		// Every lookup is followed by a null check that throws, naming the id, if the inflated
		// layout lacks that view; the same pattern repeats for each view in each state method.
		final TextView texview_filter_empty_state_title = this.findViewById(
				uk.co.misatix.android.R.id.texview_filter_empty_state_title);
		Intrinsics.checkNotNullExpressionValue(texview_filter_empty_state_title, "texview_filter_empty_state_title");
		texview_filter_empty_state_title.setText(this.getContext().getString(
				uk.co.misatix.android.R.string.filter_empty_state_no_age_result_title
		));
		final TextView texview_filter_empty_state_body = this.findViewById(
				uk.co.misatix.android.R.id.texview_filter_empty_state_body);
		Intrinsics.checkNotNullExpressionValue(texview_filter_empty_state_body, "texview_filter_empty_state_body");
		texview_filter_empty_state_body.setText(this.getContext().getString(
				uk.co.misatix.android.R.string.filter_empty_state_no_age_result_body
		));
		final Button button_filter_empty_state_first = this.findViewById(
				uk.co.misatix.android.R.id.button_filter_empty_state_first);
		Intrinsics.checkNotNullExpressionValue(button_filter_empty_state_first, "button_filter_empty_state_first");
		button_filter_empty_state_first.setText(this.getContext().getString(
				uk.co.misatix.android.R.string.filter_empty_state_no_age_result_button_first
		));
		// The button is found again instead of reusing the local; the handler ignores the clicked
		// view and reports code 3 to the captured listener.
		this.findViewById(
				uk.co.misatix.android.R.id.button_filter_empty_state_first
		).setOnClickListener(new OnClickListener() {
			public final void onClick(View it) {
				listener.onClick(3);
			}
		});
		// Nothing here sets the second button's visibility, so it shows as the layout declares it;
		// since an instance runs only one state method, no earlier state can have hidden it.
		final Button button_filter_empty_state_second = this.findViewById(
				uk.co.misatix.android.R.id.button_filter_empty_state_second);
		Intrinsics.checkNotNullExpressionValue(button_filter_empty_state_second, "button_filter_empty_state_second");
		button_filter_empty_state_second.setText(this.getContext().getString(
				uk.co.misatix.android.R.string.filter_empty_state_no_age_result_button_second
		));
		this.findViewById(
				uk.co.misatix.android.R.id.button_filter_empty_state_second
		).setOnClickListener(new OnClickListener() {
			public final void onClick(View it) {
				listener.onClick(4);
			}
		});
		final TextView texview_filter_empty_state_info = this.findViewById(
				uk.co.misatix.android.R.id.texview_filter_empty_state_info);
		Intrinsics.checkNotNullExpressionValue(texview_filter_empty_state_info, "texview_filter_empty_state_info");
		// GONE rather than INVISIBLE, so the info line takes up no space among the constraints.
		texview_filter_empty_state_info.setVisibility(View.GONE);

	}

	/**
	 * Shows the no-filter-results state: one button, labelled from the no_filter_result string,
	 * that reports 5, with the second button and the info line hidden. The title reuses the no-age
	 * title string; only the body and the button differ from the no-age state.
	 */
	private final void setNoFilterResultState(final OnNoEventsClickListener listener) {
		final TextView texview_filter_empty_state_title = this.findViewById(
				uk.co.misatix.android.R.id.texview_filter_empty_state_title);
		Intrinsics.checkNotNullExpressionValue(texview_filter_empty_state_title, "texview_filter_empty_state_title");
		texview_filter_empty_state_title.setText(this.getContext().getString(
				uk.co.misatix.android.R.string.filter_empty_state_no_age_result_title
		));
		final TextView texview_filter_empty_state_body = this.findViewById(
				uk.co.misatix.android.R.id.texview_filter_empty_state_body);
		Intrinsics.checkNotNullExpressionValue(texview_filter_empty_state_body, "texview_filter_empty_state_body");
		texview_filter_empty_state_body.setText(this.getContext().getString(
				uk.co.misatix.android.R.string.filter_empty_state_no_filter_result_body
		));
		final Button button_filter_empty_state_first = this.findViewById(
				uk.co.misatix.android.R.id.button_filter_empty_state_first);
		Intrinsics.checkNotNullExpressionValue(button_filter_empty_state_first, "button_filter_empty_state_first");
		button_filter_empty_state_first.setText(this.getContext().getString(
				uk.co.misatix.android.R.string.filter_empty_state_no_filter_result_button
		));
		this.findViewById(
				uk.co.misatix.android.R.id.button_filter_empty_state_first
		).setOnClickListener(new OnClickListener() {
			public final void onClick(View it) {
				listener.onClick(5);
			}
		});
		final Button button_filter_empty_state_second = this.findViewById(
				uk.co.misatix.android.R.id.button_filter_empty_state_second);
		Intrinsics.checkNotNullExpressionValue(button_filter_empty_state_second, "button_filter_empty_state_second");
		button_filter_empty_state_second.setVisibility(View.GONE);
		final TextView texview_filter_empty_state_info = this.findViewById(
				uk.co.misatix.android.R.id.texview_filter_empty_state_info);
		Intrinsics.checkNotNullExpressionValue(texview_filter_empty_state_info, "texview_filter_empty_state_info");
		texview_filter_empty_state_info.setVisibility(View.GONE);

	}

	/**
	 * Shows the no-results state, with filteredValue as the body string's format argument. The
	 * single button reports 2. This is the only state that makes the info line visible.
	 */
	private final void setNoResultState(String filteredValue, final OnNoEventsClickListener listener) {
		final TextView texview_filter_empty_state_title = this.findViewById(
				uk.co.misatix.android.R.id.texview_filter_empty_state_title);
		Intrinsics.checkNotNullExpressionValue(texview_filter_empty_state_title, "texview_filter_empty_state_title");
		texview_filter_empty_state_title.setText(this.getContext().getString(
				uk.co.misatix.android.R.string.filter_empty_state_no_activities_result_title
		));
		final TextView texview_filter_empty_state_body = this.findViewById(
				uk.co.misatix.android.R.id.texview_filter_empty_state_body);
		Intrinsics.checkNotNullExpressionValue(texview_filter_empty_state_body, "texview_filter_empty_state_body");
		// getString with a format argument substitutes filteredValue into the body resource, so
		// that resource's placeholder decides where and how the value appears.
		texview_filter_empty_state_body.setText(this.getContext().getString(
				uk.co.misatix.android.R.string.filter_empty_state_no_activities_result_body, filteredValue
		));
		final Button button_filter_empty_state_first = this.findViewById(
				uk.co.misatix.android.R.id.button_filter_empty_state_first);
		Intrinsics.checkNotNullExpressionValue(button_filter_empty_state_first, "button_filter_empty_state_first");
		button_filter_empty_state_first.setText(this.getContext().getString(
				uk.co.misatix.android.R.string.filter_empty_state_no_activities_result_button
		));
		this.findViewById(
				uk.co.misatix.android.R.id.button_filter_empty_state_first
		).setOnClickListener(new OnClickListener() {
			public final void onClick(View it) {
				listener.onClick(2);
			}
		});
		final Button button_filter_empty_state_second = this.findViewById(
				uk.co.misatix.android.R.id.button_filter_empty_state_second);
		Intrinsics.checkNotNullExpressionValue(button_filter_empty_state_second, "button_filter_empty_state_second");
		button_filter_empty_state_second.setVisibility(View.GONE);
		final TextView texview_filter_empty_state_info = this.findViewById(
				uk.co.misatix.android.R.id.texview_filter_empty_state_info);
		Intrinsics.checkNotNullExpressionValue(texview_filter_empty_state_info, "texview_filter_empty_state_info");
		// This is the one state that both fills the info line and explicitly makes it visible; the
		// second lookup of the same id below returns the same view.
		texview_filter_empty_state_info.setText(this.getContext().getString(
				uk.co.misatix.android.R.string.filter_empty_state_no_activities_result_info
		));
		final TextView texview_filter_empty_state_info2 = this.findViewById(
				uk.co.misatix.android.R.id.texview_filter_empty_state_info);
		Intrinsics.checkNotNullExpressionValue(texview_filter_empty_state_info2, "texview_filter_empty_state_info");
		texview_filter_empty_state_info2.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the reminder-confirmation state chosen by REMIND_SUCCESS. The body is formatted with
	 * filteredValue, and the single button borrows the no-age second-button label and reports 4,
	 * the same code as the no-age second button. The second button and the info line are hidden.
	 */
	private final void setRemindSuccess(String filteredValue, final OnNoEventsClickListener listener) {
		final TextView texview_filter_empty_state_title = this.findViewById(
				uk.co.misatix.android.R.id.texview_filter_empty_state_title);
		Intrinsics.checkNotNullExpressionValue(texview_filter_empty_state_title, "texview_filter_empty_state_title");
		texview_filter_empty_state_title.setText(this.getContext().getString(
				uk.co.misatix.android.R.string.filter_empty_state_remind_success_title
		));
		final TextView texview_filter_empty_state_body = this.findViewById(
				uk.co.misatix.android.R.id.texview_filter_empty_state_body);
		Intrinsics.checkNotNullExpressionValue(texview_filter_empty_state_body, "texview_filter_empty_state_body");
		texview_filter_empty_state_body.setText(this.getContext().getString(
				uk.co.misatix.android.R.string.filter_empty_state_remind_success_body, filteredValue
		));
		final Button button_filter_empty_state_first = this.findViewById(
				uk.co.misatix.android.R.id.button_filter_empty_state_first);
		Intrinsics.checkNotNullExpressionValue(button_filter_empty_state_first, "button_filter_empty_state_first");
		button_filter_empty_state_first.setText(this.getContext().getString(
				uk.co.misatix.android.R.string.filter_empty_state_no_age_result_button_second
		));
		this.findViewById(
				uk.co.misatix.android.R.id.button_filter_empty_state_first
		).setOnClickListener(new OnClickListener() {
			public final void onClick(View it) {
				listener.onClick(4);
			}
		});
		final Button button_filter_empty_state_second = this.findViewById(
				uk.co.misatix.android.R.id.button_filter_empty_state_second);
		Intrinsics.checkNotNullExpressionValue(button_filter_empty_state_second, "button_filter_empty_state_second");
		button_filter_empty_state_second.setVisibility(View.GONE);
		final TextView texview_filter_empty_state_info = this.findViewById(
				uk.co.misatix.android.R.id.texview_filter_empty_state_info);
		Intrinsics.checkNotNullExpressionValue(texview_filter_empty_state_info, "texview_filter_empty_state_info");
		texview_filter_empty_state_info.setVisibility(View.GONE);
	}

	/**
	 * Has no members. The public constructor accepts a DefaultConstructorMarker it ignores and
	 * delegates to the private one, which is how the Companion field is created with null.
	 */
	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * These three constructors only pass through to ConstraintLayout. They inflate no layout and
	 * apply no state, so a view built through them, as by XML inflation with the two-argument
	 * form, gets no children from this class.
	 */
	public EmptyStateFilterView(Context it) {
		super(it);
	}

	public EmptyStateFilterView(Context context, AttributeSet attributeSetOrNull) {
		super(context, attributeSetOrNull);
	}

	public EmptyStateFilterView(Context context, AttributeSet attributeSetOrNull, int defStyleAttr) {
		super(context, attributeSetOrNull, defStyleAttr);
	}

	/**
	 * context and listener must be non-null and are checked right after super; filteredValue and
	 * errorReason are not checked.
	 */
	public EmptyStateFilterView(Context context, String filteredValue, String errorReason, OnNoEventsClickListener listener) {
		super(context);
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(listener, "onNoEventsClickListener");
		final LayoutInflater inflater = LayoutInflater.from(context);
		final int layoutId = uk.co.misatix.android.R.layout.component_filter_empty_state;
		final ViewGroup root = this;
		final boolean attachToRoot = true;
		// With attachToRoot true, the layout's views become children of this view, so the state
		// methods' findViewById calls on this can reach them; inflation must run before the
		// switch.
		inflater.inflate(layoutId, root, attachToRoot);
		// The null check is needed because a switch on a null String throws NullPointerException.
		// A null or unmatched reason runs no state method, leaving the layout's default text and
		// buttons with no click handlers. Example: "noAgeResults" runs setNoAgeResultState, whose
		// buttons report 3 and 4.
		if (errorReason != null) {
			switch (errorReason) {
				case REMIND_SUCCESS: {
					this.setRemindSuccess(filteredValue, listener);
					break;
				}
				case "noFilteredResults": {
					this.setNoFilterResultState(listener);
					break;
				}
				case "noAgeResults": {
					this.setNoAgeResultState(listener);
					break;
				}
				case "noResults": {
					this.setNoResultState(filteredValue, listener);
					break;
				}
			}
		}
	}
}
