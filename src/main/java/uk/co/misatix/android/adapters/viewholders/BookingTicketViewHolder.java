/*
 * Shows one ticket option in a booking list: its dates, times and an optional availability note. A
 * round badge shows either a neutral "X" or the first letter of the dates. The availability value
 * decides both whether the note is visible and how the badge looks. Row taps go to the item-click
 * listener through the base holder.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.components.misc.RoundTipView;
import uk.co.misatix.android.models.booking.Ticket;

public class BookingTicketViewHolder extends BaseViewHolder
{

	@BindView(R.id.round_tip)
	RoundTipView roundTipView;

	@BindView(R.id.textview_dates)
	TextView datesTextView;

	@BindView(R.id.textview_extra_info)
	TextView extraInfoTextView;

	@BindView(R.id.textview_times)
	TextView timesTextView;

	private BookingTicketViewHolder(View virtualView, OnItemClickListener onItemClickListener)
	{
		super(virtualView, onItemClickListener);
	}


	public static BookingTicketViewHolder inflate(ViewGroup parent, OnItemClickListener onItemClickListener)
	{

		View virtualView = BookingTicketViewHolder.getContentView(R.layout.vh_booking_ticket, parent);

		return new BookingTicketViewHolder(virtualView, onItemClickListener);
	}


	/**
	 * A non-null infoExtra marks the ticket with an "X" in silver on the inactive background. Only
	 * when it is null is the first character of dates shown in blue on the active background.
	 */
	private void setCircleAppearance(String infoExtra, String dates)
	{

		if (infoExtra != null)
		{
			roundTipView.setText("X", R.color.silver);
			roundTipView.setCircleBackgroundColor(R.color.inactive_circle_background);
		}
		else
		{
			// dates must be non-null and non-empty here, since substring(0, 1) throws otherwise.
			roundTipView.setText(dates.substring(0, 1), R.color.hoop_blue);
			roundTipView.setCircleBackgroundColor(R.color.active_circle_background);
		}
	}


	/**
	 * The availability text is set even when null and then hidden with GONE, so it takes no space.
	 */
	public void setTicket(Ticket ticket)
	{
		String infoExtra = ticket.getAvailability();

		datesTextView.setText(ticket.getDates());
		timesTextView.setText(ticket.getTimes());
		extraInfoTextView.setText(infoExtra);

		// Only a null value hides the note, so an empty availability string still shows an empty
		// line and the "X" badge.
		if (infoExtra == null)
		{
			extraInfoTextView.setVisibility(View.GONE);
		}
		else
		{
			extraInfoTextView.setVisibility(View.VISIBLE);
		}

		setCircleAppearance(infoExtra, ticket.getDates());

	}
}
