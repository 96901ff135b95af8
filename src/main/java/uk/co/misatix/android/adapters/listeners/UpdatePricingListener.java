/*
 * A single callback that passes a Pricing object together with an integer named priceAdded.
 */
package uk.co.misatix.android.adapters.listeners;

import uk.co.misatix.android.models.booking.Pricing;

public interface UpdatePricingListener {
    void updatePricing(Pricing pricing, int priceAdded);
}
