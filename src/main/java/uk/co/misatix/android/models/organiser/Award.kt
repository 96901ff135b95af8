/*
 * Serializable holder for an optional featured award plus the full award list.
 */
package uk.co.misatix.android.models.organiser

import java.io.Serializable

data class Award(
   val featured:AwardOrganiser?,
   val all:List<AwardOrganiser>?
)  : Serializable
