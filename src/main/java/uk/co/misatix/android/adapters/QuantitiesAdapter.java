/*
 * Shows one quantity picker per pricing option and keeps a running count of the booking places
 * left. Add and remove presses change remainingAllocation by the places one unit of that option
 * takes. They then hand the new quantity to the UpdatePricingListener. Rows read the remaining
 * count when they are bound, so notifyPricingQuantityChanged redraws them with fresh maxima.
 */
package uk.co.misatix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import uk.co.misatix.android.adapters.listeners.OnQuantityButtonPressedListener;
import uk.co.misatix.android.adapters.listeners.UpdatePricingListener;
import uk.co.misatix.android.adapters.viewholders.BookingQuantityViewHolder;
import uk.co.misatix.android.models.booking.Pricing;

public class QuantitiesAdapter extends RecyclerView.Adapter<BookingQuantityViewHolder> implements
    OnQuantityButtonPressedListener {
    private List<Pricing> pricingList;
    private UpdatePricingListener updatePricingListener;
    /**
     * The allocation given to the constructor; remove presses never raise the remaining count
     * above it.
     */
    private int maxAllocation;
    private int remainingAllocation;

    public QuantitiesAdapter(int remainingAllocation, UpdatePricingListener listener) {
        this.remainingAllocation = remainingAllocation;
        this.updatePricingListener = listener;
        maxAllocation = remainingAllocation;
    }


    @Override
    public BookingQuantityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder's cap is taken from remainingAllocation at creation time, at most 9, and
        // onBindViewHolder then sets the maximum for each row.
        return BookingQuantityViewHolder.inflate(parent, Math.min(remainingAllocation, 9), this);
    }

    @Override
    public void onBindViewHolder(BookingQuantityViewHolder holder, int position) {
        Pricing pricing = pricingList.get(position);
        // Counts the units whose places fit in the remaining allocation, then adds the current
        // selection so it stays reachable. With one place per unit, 3 left and 2 selected the max
        // is 5, and with 20 left it is 9 + 2 = 11.
        int placesPerUnit = Math.max(1, pricing.adults + pricing.children);
        holder.setMaxValue(Math.min(remainingAllocation / placesPerUnit, 9) + pricing.getSelectedQuantity());
        holder.setPricing(pricing);
    }

    @Override
    public int getItemCount() {
        // setPricing must be called before the list is laid out, because a null pricingList is not
        // handled.
        return pricingList.size();
    }

    public void notifyPricingQuantityChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void pressedAdd(int position) {
        Pricing pricing = pricingList.get(position);
        remainingAllocation -= pricing.adults + pricing.children;
        updatePricingListener.updatePricing(pricing, pricing.getSelectedQuantity() + 1);
    }

    @Override
    public void pressedRemove(int position) {
        Pricing pricing = pricingList.get(position);
        remainingAllocation += pricing.adults + pricing.children;
        // Clamps the places handed back. With a maximum of 6, 5 places left and a two-place unit
        // removed, 7 becomes 6.
        if (remainingAllocation > maxAllocation) {
            remainingAllocation = maxAllocation;
        }
        updatePricingListener.updatePricing(pricing, pricing.getSelectedQuantity() - 1);
    }

    public void setPricing(List<Pricing> pricingList) {
        this.pricingList = pricingList;
        notifyDataSetChanged();
    }
}
