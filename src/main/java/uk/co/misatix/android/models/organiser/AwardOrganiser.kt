/*
 * Models one award entry as a nullable year and position text. The nested Position enum turns that
 * text into a constant that carries a string resource id, a background color id and a badge color
 * id for display.
 */
package uk.co.misatix.android.models.organiser

import uk.co.misatix.android.R
import java.io.Serializable

data class AwardOrganiser constructor (
   val year:Int?,
   val position:String?
) : Serializable {

   /**
    * Each constant overrides all three abstract resource ids, so any resolved Position supplies
    * every display value.
    */
   enum class Position constructor(val position:String) {

      WINNER("winner") {
         override val stringId: Int
            get() = R.string.awards_position_winner

         override val backgroundColorId: Int
            get() = R.color.awards_winner

         override val badgeColorId: Int
            get() = R.color.awards_winner_badge
      },

      RUNNERUP("runner-up") {
         override val stringId: Int
            get() = R.string.awards_position_runner_up

         override val backgroundColorId: Int
            get() = R.color.awards_runner

         override val badgeColorId: Int
            get() = R.color.hoop_text_light
      },

      HOOPHERO("hoop-hero") {
         override val stringId: Int
            get() = R.string.awards_position_hoop_hero

         override val backgroundColorId: Int
            get() = R.color.awards_hero

         override val badgeColorId: Int
            get() = R.color.hoop_blue
      };

      abstract val stringId: Int
      abstract val backgroundColorId: Int
      abstract val badgeColorId: Int

      companion object {

         /**
          * Built once from every constant, keyed by its position text, so lookups are exact and
          * case-sensitive; for example "runner-up" gives RUNNERUP.
          */
         private val map = Position.values().associateBy(Position::position)

         /**
          * Returns null for a null or unknown value, such as "Winner" with a capital letter, so
          * callers must handle a missing Position.
          */
         fun fromString(position:String?) =
            map[position]

      }

   }

}
