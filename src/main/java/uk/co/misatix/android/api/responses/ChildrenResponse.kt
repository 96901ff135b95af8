/*
 * Response body wrapping a list of Child objects.
 */
package uk.co.misatix.android.api.responses

import uk.co.misatix.android.models.booking.Child

data class ChildrenResponse(
        val children: List<Child>
)
