/*
 * A vertical pair of organiser and problem buttons that forwards taps to a listener set from
 * outside. The constructor chain inflates and binds the views. Taps that arrive before a listener
 * is set are dropped.
 */
package uk.co.misatix.android.components.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.events.listeners.OnToolsClickListener;

public class EventToolsView extends LinearLayout {

	@BindView(R.id.organiser)
	TextView organiserTextView;
	@BindView(R.id.problem)
	TextView problemTextView;

	private OnToolsClickListener onToolsClickListener;

	public EventToolsView(Context context) {
		this(context, null);
	}

	public EventToolsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EventToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		setOrientation(LinearLayout.VERTICAL);

		LayoutInflater.from(context).inflate(R.layout.component_event_tools, this, true);
		ButterKnife.bind(this);
	}

	@OnClick({R.id.organiser, R.id.problem})
	public void onClick(View v) {
		if (onToolsClickListener == null) {
			return;
		}
		if (v.getId() == R.id.organiser) {
			onToolsClickListener.onOrganiserButtonClick();
		} else {
			onToolsClickListener.onProblemButtonClick();
		}
	}

	/**
	 * GONE, unlike INVISIBLE, also frees the space the organiser button took in the layout.
	 */
	public void hideOrganiserButton() {
		organiserTextView.setVisibility(GONE);
	}

	public void setOnToolsClickListener(OnToolsClickListener onToolsClickListener) {
		this.onToolsClickListener = onToolsClickListener;
	}
}
