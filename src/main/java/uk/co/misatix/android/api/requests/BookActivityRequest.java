/*
 * Request body for booking an activity. It holds the chosen tickets, an optional promotion and
 * saved card, question answers built from the customer and children, the waiver flag, and a
 * payment nonce stored in one of two token fields.
 */
package uk.co.misatix.android.api.requests;

import java.util.List;
import java.util.UUID;

import uk.co.misatix.android.api.responses.BookingQuestionResponses;
import uk.co.misatix.android.models.booking.BookingChild;
import uk.co.misatix.android.models.booking.Customer;

public class BookActivityRequest {

    private UUID id;
    private List<BookingTicket> tickets;
    private UUID promotionID;
    private UUID cardID;
    private boolean savePaymentMethod;
    private BookingQuestionResponses responses;
    /**
     * A Boolean rather than a boolean, so it may be null, unlike savePaymentMethod.
     */
    private Boolean acceptedWaiver;

    private String braintreeToken;
    private String stripeToken;

    public BookActivityRequest(UUID id, Customer customer, List<BookingChild> children,
                               String nonce, UUID cardID,
                               List<BookingTicket> tickets, int paymentType, UUID promoID,
                               boolean saveMethod,
                               Boolean acceptedWaiver) {

        this.id = id;
        this.tickets = tickets;
        this.promotionID = promoID;

        this.cardID = cardID;
        this.savePaymentMethod = saveMethod;

        // The customer and children go into the request only as BookingQuestionResponses, not as
        // separate fields.
        this.responses = new BookingQuestionResponses(customer, children);

        // paymentType picks the token field. Type 3 stores the nonce in braintreeToken, types 1
        // and 2 both store it in stripeToken, and any other value leaves both token fields null.
        // For example, type 2 with nonce n gives stripeToken n.
        switch (paymentType) {
            case 3:
                this.braintreeToken = nonce;
                break;
            case 1:
                this.stripeToken = nonce;
                break;
            case 2:
                this.stripeToken = nonce;
                break;
        }

        this.acceptedWaiver = acceptedWaiver;
    }

    /**
     * Encapsulates a ticket type that should be sent to the back-end.
     */
    public static class BookingTicket {
        /**
         * Allocation and price IDs are plain strings here, unlike the UUID fields of the outer
         * request.
         */
        private String allocationID;
        private String priceID;
        private int quantity;

        public BookingTicket(String allocationID, String priceID, int quantity) {
            this.allocationID = allocationID;
            this.priceID = priceID;
            this.quantity = quantity;
        }
    }
}
