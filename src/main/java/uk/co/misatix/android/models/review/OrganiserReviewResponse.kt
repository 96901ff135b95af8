/*
 * Carries an organiser's reviews with per-star counts, an average rating and highly rated strings,
 * extending GenericListResponse.
 */
package uk.co.misatix.android.models.review

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uk.co.misatix.android.api.responses.GenericListResponse
import uk.co.misatix.android.models.organiser.Review

data class OrganiserReviewResponse(
    var counts: Count? = null,
    var reviews: List<Review>? = null,
    var averageRating: Float = 0f,
    var highlyRated: MutableList<String>? = null): GenericListResponse() {

    /**
     * Gson maps JSON keys such as "3-stars" onto the starN fields through SerializedName; every
     * count defaults to zero.
     */
    data class Count(
        var total: Int = 0,

        @SerializedName("1-stars")
        var star1: Int = 0,

        @SerializedName("2-stars")
        var star2: Int = 0,

        @SerializedName("3-stars")
        var star3: Int = 0,

        @SerializedName("4-stars")
        var star4: Int = 0,

        @SerializedName("5-stars")
        var star5: Int = 0): Serializable
}
