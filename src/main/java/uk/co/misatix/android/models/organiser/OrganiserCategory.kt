/*
 * Serializable category with a nullable name and icon URL.
 */
package uk.co.misatix.android.models.organiser

import java.io.Serializable

data class OrganiserCategory constructor (
   val name:String?,
   val iconURL:String?
) : Serializable
