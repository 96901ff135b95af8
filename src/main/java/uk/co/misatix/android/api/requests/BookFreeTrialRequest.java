/*
 * Request body for booking a free trial. It holds the activity ID, the waiver flag and question
 * answers built from the customer and children.
 */
package uk.co.misatix.android.api.requests;

import java.util.List;
import java.util.UUID;

import uk.co.misatix.android.api.responses.BookingQuestionResponses;
import uk.co.misatix.android.models.booking.BookingChild;
import uk.co.misatix.android.models.booking.Customer;

public class BookFreeTrialRequest {

    private BookingQuestionResponses responses;
    private UUID id;
    private Boolean acceptedWaiver;

    public BookFreeTrialRequest(Customer customer, List<BookingChild> children, UUID activityID,
                                Boolean acceptedWaiver) {
        this.responses = new BookingQuestionResponses(customer, children);
        // The activityID argument is stored in the field named id.
        this.id = activityID;
        this.acceptedWaiver = acceptedWaiver;
    }
}
