/*
 * Holds one survey answer option and a flag for whether notes are required.
 */
package uk.co.misatix.android.models.user

import java.io.Serializable

data class SurveyOption(

    var id: String? = null,
    var title: String? = null,
    var requireNotes: Boolean = false
) : Serializable
