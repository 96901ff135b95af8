/*
 * List response extending GenericListResponse with optional filter data: category names keyed by
 * UUID, filter, date and type strings, venues and a state, all defaulting to null.
 */
package uk.co.misatix.android.api.responses

import java.util.UUID

data class OrganiserListResponse(
        var categories: Map<UUID, String>? = null,
        var filters: List<String>? = null,
        var dates: List<String>? = null,
        var types: List<String>? = null,
        var venues: List<Venue>? = null,
        var state: String? = null
) : GenericListResponse() {
    /**
     * Venue entry pairing a UUID and name with a Double distance.
     */
    data class Venue(
            val id: UUID,
            val name: String,
            val distance: Double
    )
}
