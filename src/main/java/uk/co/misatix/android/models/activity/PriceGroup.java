/*
 * Holds one titled price group of a schedule block, with an availability text and its list of
 * Pricing entries. The getter returns the held list itself, so changes made through it alter this
 * group.
 */
package uk.co.misatix.android.models.activity;

import java.io.Serializable;
import java.util.List;

import uk.co.misatix.android.models.booking.Pricing;

public class PriceGroup implements Serializable {
    private String availability;
    private List<Pricing> pricePoints;
    private String title;

    public String getAvailability() {
        return availability;
    }

    public List<Pricing> getPricePoints() {
        return pricePoints;
    }

    public String getTitle() {
        return title;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setPricePoints(List<Pricing> pricePoints) {
        this.pricePoints = pricePoints;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
