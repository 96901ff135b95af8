/*
 * Serializable group that places a title over a read-only list of BookingQuestion items.
 */
package uk.co.misatix.android.models.booking

import java.io.Serializable

data class BookingGroupQuestion (
    val title: String,
    val questions: List<BookingQuestion>
) : Serializable
