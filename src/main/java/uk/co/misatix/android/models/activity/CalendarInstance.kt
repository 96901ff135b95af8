/*
 * Serializable value holding start and end DateTimes and an id that may be null.
 */
package uk.co.misatix.android.models.activity

import java.io.Serializable
import java.util.UUID

import org.joda.time.DateTime

data class CalendarInstance(
        val startDate: DateTime,
        val endDate: DateTime,
        val id: UUID?
) : Serializable
