/*
 * Serializable review summary: average rating, counts, featured reviews and highly rated strings,
 * all nullable.
 */
package uk.co.misatix.android.models.organiser

import uk.co.misatix.android.models.review.OrganiserReviewResponse
import java.io.Serializable

data class ReviewOrganiser constructor (
   val averageRating:Float?,
   val counts: OrganiserReviewResponse.Count?,
   val featured:List<Review>?,
   val highlyRated:List<String>?
)  : Serializable
