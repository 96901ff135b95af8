/*
 * Request body with a name, a nullable comment and a contact-permission flag.
 */
package uk.co.misatix.android.api.requests

data class RecommendationRequest (
        var name: String,
        var comment: String?,
        val allowContact: Boolean
)
