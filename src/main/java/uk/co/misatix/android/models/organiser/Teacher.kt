/*
 * Immutable teacher record whose five fields are all nullable; Serializable so it can be passed
 * whole.
 */
package uk.co.misatix.android.models.organiser

import java.io.Serializable
import java.util.UUID

data class Teacher(val id: UUID?,
                   val name: String?,
                   val bio: String?,
                   val imageURL: String?,
                   val title: String?) : Serializable
