/*
 * Serializable holder of a mutable name and the list of Line values belonging to it.
 */
package uk.co.misatix.android.models.activity

import java.io.Serializable

data class Station(
        var name: String,
        var lines: List<Line>
) : Serializable
