/*
 * Holds the state of one booking as it is filled in: customer, children, a new or saved card, and
 * whether it is free.
 */
package uk.co.misatix.android.activities.booking

import com.stripe.android.model.Card
import java.util.UUID
import uk.co.misatix.android.models.booking.BookingChild
import uk.co.misatix.android.models.booking.Customer

data class BookingData(
    val transactionId: UUID = UUID.randomUUID(),
    var customer: Customer? = null,
    var children: List<BookingChild>? = null,
    var newCard: Card? = null,
    var savedCard: uk.co.misatix.android.models.booking.Card? = null,
    var isFree: Boolean = false
)
