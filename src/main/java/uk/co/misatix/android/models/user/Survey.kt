/*
 * Holds one survey with its text, start and end dates kept as strings, a review flag and
 * Serializable answer options.
 */
package uk.co.misatix.android.models.user

import java.io.Serializable

data class Survey(

    var id: String? = null,
    var title: String? = null,
    var message: String? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    var requestReview: Boolean = false,
    var options: List<SurveyOption>? = null
) : Serializable
