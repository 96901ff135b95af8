/*
 * Request body holding string answers keyed by string identifiers.
 */
package uk.co.misatix.android.api.requests

data class CreateChildRequest(
        val responses: Map<String, String>
)
