/*
 * Serializable, read-only record of a past order: its name, order date, order link, status and
 * total price, exposed through getters only.
 */
package uk.co.misatix.android.models.history;

import java.io.Serializable;

import org.joda.time.DateTime;

public class PastTicket implements Serializable {

    //Private Variables

    private String name;
    private DateTime orderDate;
    private String orderURL;
    private String status;
    /**
     * The total is kept as text, not as a number.
     */
    private String totalPrice;

    //Getters

    public String getName() {
        return name;
    }

    public DateTime getOrderDate() {
        return orderDate;
    }

    public String getOrderURL() {
        return orderURL;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
