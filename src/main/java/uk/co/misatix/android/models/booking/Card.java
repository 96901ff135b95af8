/*
 * Serializable record of a saved payment card: brand, expiry date, id and last four digits, with
 * getters only and no logic.
 */
package uk.co.misatix.android.models.booking;

import java.io.Serializable;
import java.util.UUID;

import org.joda.time.DateTime;

public class Card implements Serializable {
    private String brand;
    private DateTime expiry;
    private UUID id;
    private String last4;

    public String getBrand() {
        return this.brand;
    }

    public DateTime getExpiry() {
        return this.expiry;
    }

    public UUID getId() {
        return this.id;
    }

    public String getLast4() {
        return this.last4;
    }
}
