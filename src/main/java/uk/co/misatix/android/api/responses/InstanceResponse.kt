/*
 * Response with a nullable notice and nullable upcoming and past CalendarInstance lists.
 */
package uk.co.misatix.android.api.responses

import uk.co.misatix.android.models.activity.CalendarInstance

data class InstanceResponse(
        val notice: String?,
        val upcoming: List<CalendarInstance>?,
        val past: List<CalendarInstance>?
)
