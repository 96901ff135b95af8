/*
 * Serializable data holder pairing a mutable name with an image URL string.
 */
package uk.co.misatix.android.models.activity

import java.io.Serializable

data class Line(
        var name: String,
        var imageURL: String
) : Serializable
