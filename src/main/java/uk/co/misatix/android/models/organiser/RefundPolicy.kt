/*
 * Nullable title and message; Organiser's deserializer copies the message out.
 */
package uk.co.misatix.android.models.organiser

import java.io.Serializable

data class RefundPolicy constructor (
   val title: String?,
   val message: String?
) : Serializable
