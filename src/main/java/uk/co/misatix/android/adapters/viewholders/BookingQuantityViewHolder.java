/*
 * Shows one price band in a booking form, with its label, optional extra text, price and chosen
 * quantity, plus add and remove buttons. setPricing fills the row and turns each button on or off.
 * Button taps go to the quantity listener with this row's adapter position; the listener is
 * expected to update the data and rebind. maxValue caps the head count that adding may reach.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.support.v4.content.ContextCompat;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.listeners.OnQuantityButtonPressedListener;
import uk.co.misatix.android.models.booking.Pricing;

public class BookingQuantityViewHolder extends BaseViewHolder
{
	@BindView(R.id.textview_title)
	TextView titleTextView;

	@BindView(R.id.textview_extra_info)
	TextView extraInfoTextView;

	@BindView(R.id.textview_price)
	TextView priceTextView;

	@BindView(R.id.textview_quantity_selected)
	TextView quantitySelectedTextView;

	@BindView(R.id.button_add)
	ImageView addButton;

	@BindView(R.id.button_remove)
	ImageView removeButton;

	/**
	 * Upper limit on total people, compared against the quantity times the people per unit in
	 * setPricing.
	 */
	private int maxValue;

	private final float DISABLED_ALPHA = 0.24f;
	private final float ENABLED_ALPHA = 1f;

	private OnQuantityButtonPressedListener onQuantityButtonPressedListener;

	/**
	 * The item-click listener is null, so taps on the whole row are ignored and only the two
	 * buttons react.
	 */
	private BookingQuantityViewHolder(View virtualView, int maxValue, OnQuantityButtonPressedListener onQuantityButtonPressedListener)
	{
		super(virtualView, null);
		this.maxValue = maxValue;
		this.onQuantityButtonPressedListener = onQuantityButtonPressedListener;
	}


	public static BookingQuantityViewHolder inflate(ViewGroup parent, int maxValue, OnQuantityButtonPressedListener onQuantityButtonPressedListener)
	{

		View virtualView = BookingQuantityViewHolder.getContentView(R.layout.vh_booking_quantity, parent);

		return new BookingQuantityViewHolder(virtualView, maxValue, onQuantityButtonPressedListener);
	}


	/**
	 * Besides blocking taps, the button is tinted blue when enabled and grey-blue when disabled.
	 */
	private void setAddEnabled(boolean enabled)
	{

		addButton.setEnabled(enabled);

		if (enabled)
		{
			addButton.setColorFilter(ContextCompat.getColor(context, R.color.hoopBlue));
		}
		else
		{
			addButton.setColorFilter(ContextCompat.getColor(context, R.color.blueyGrey));
		}

	}


	private void setRemoveEnabled(boolean enabled)
	{

		removeButton.setEnabled(enabled);

		if (enabled)
		{
			removeButton.setColorFilter(ContextCompat.getColor(context, R.color.hoopBlue));
		}
		else
		{
			removeButton.setColorFilter(ContextCompat.getColor(context, R.color.blueyGrey));
		}

	}


	@SuppressWarnings("unused")
	@OnClick (R.id.button_add)
	void onAddButtonClicked()
	{
		// The listener is called without a null check, so one must always be passed to inflate.
		onQuantityButtonPressedListener.pressedAdd(getAdapterPosition());
	}


	@SuppressWarnings("unused")
	@OnClick (R.id.button_remove)
	void onRemoveButtonClicked()
	{
		onQuantityButtonPressedListener.pressedRemove(getAdapterPosition());
	}


	/**
	 * Takes effect only at the next setPricing call, which recomputes the add button state.
	 */
	public void setMaxValue(int maxValue)
	{
		this.maxValue = maxValue;
	}


	@SuppressLint ("DefaultLocale")
	public void setPricing(Pricing pricing)
	{

		titleTextView.setText(pricing.getLabel());

		String infoExtra = pricing.getInfoExtra();

		if (infoExtra != null && !infoExtra.isEmpty())
		{
			extraInfoTextView.setText(infoExtra);
			extraInfoTextView.setVisibility(View.VISIBLE);
		}
		else
		{
			extraInfoTextView.setVisibility(View.GONE);
		}

		// Two fraction digits are forced, so a price of 12.5 shows as "£12.50" and 7 as "£7.00".
		// DecimalFormat rounds half-even by default.
		DecimalFormat x = new DecimalFormat("0.##");
		x.setMaximumFractionDigits(2);
		x.setMinimumFractionDigits(2);
		BigDecimal bd = new BigDecimal(pricing.getPrice());

		priceTextView.setText(String.format("£%s", x.format(bd)));

		// Worked example: quantity 2, 1 adult and 1 child per unit, maxValue 6 gives (2+1)*2 = 6
		// <= 6, so add is enabled. With maxValue 5 it is disabled.
		int quantity = pricing.getSelectedQuantity();

		quantitySelectedTextView.setText(String.format("%d", quantity));

		// Adding is allowed only while the total number of people stays within the limit
		setAddEnabled( (quantity + 1) * (pricing.children + pricing.adults) <= maxValue);

		// Remove is disabled at zero, so the buttons cannot request a negative quantity.
		setRemoveEnabled(quantity > 0);

	}
}
