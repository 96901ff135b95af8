/*
 * Serializable pairing of a mutable name with a star rating stored as a Double.
 */
package uk.co.misatix.android.models.activity

import java.io.Serializable

data class VenueRating(
        var name: String,
        var starRating: Double
) : Serializable
