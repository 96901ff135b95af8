/*
 * Booking details for a class: an optional promotion, refund policy text and a list of terms,
 * exposed through getters only.
 */
package uk.co.misatix.android.models.booking;

import java.util.List;

import uk.co.misatix.android.models.promotion.Promotion;

public class BookingClass {
    private Promotion promotion;
    private String refundPolicy;
    private List<Term> terms;

    public Promotion getPromotion() {
        return this.promotion;
    }

    public String getRefundPolicy() {
        return this.refundPolicy;
    }

    public List<Term> getTerms() {
        return this.terms;
    }
}
