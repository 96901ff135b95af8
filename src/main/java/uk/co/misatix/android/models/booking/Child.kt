/*
 * Holds a nullable id, name and info with a mutable string-to-string responses map that starts as
 * an empty HashMap.
 */
package uk.co.misatix.android.models.booking

import java.util.UUID

data class Child(
        val id: UUID?,
        val name: String?,
        val info: String?,
        val responses: MutableMap<String, String> = HashMap()
) {
    /**
     * Body properties stay out of equals, hashCode, toString and copy.
     */
    @Transient
    var isHeader = false

    @Transient
    var isSelected = false

    /**
     * Evaluated once at construction, so later changes to responses leave it unchanged.
     */
    @Transient
    val isEmpty = responses.isEmpty()
}
