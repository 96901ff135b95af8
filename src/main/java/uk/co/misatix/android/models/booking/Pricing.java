package uk.co.misatix.android.models.booking;

import java.io.Serializable;
import java.util.UUID;

/**
 * One price point of a ticket, e.g. "Child" at "4.50", and how many of it the user has chosen.
 * <p>
 * The price is kept as text. adults and children are the number of people one unit of this price
 * admits, so a "Family" price can take 2 adults and 2 children of the allocation.
 */
public class Pricing implements Serializable {
    private UUID id;
    private String infoExtra;
    private String label;
    private String price;
    /** Chosen on the device, never null; 0 until the user picks some. */
    private Integer selectedQuantity = 0;

    public Integer adults = 0;
    public Integer children = 0;

    public UUID getId() {
        return id;
    }

    public String getInfoExtra() {
        return infoExtra;
    }

    public String getLabel() {
        return label;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Children admitted by the chosen quantity: 2 units of a price for 1 child give 2.
     */
    public Integer getSelectedChildQuantity() {
        int quantity = selectedQuantity != null ? selectedQuantity : 0;
        int perUnit = children != null ? children : 0;
        return quantity * perUnit;
    }

    public Integer getSelectedQuantity() {
        return selectedQuantity;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setInfoExtra(String infoExtra) {
        this.infoExtra = infoExtra;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelectedQuantity(Integer selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }
}
