package uk.co.misatix.android.models.organiser

import d.g.c.r
import d.g.c.u
import d.g.c.v
import d.g.c.w
import org.joda.time.DateTime
import org.joda.time.LocalDate
import timber.log.Timber
import uk.co.misatix.android.models.cards.ActivityCard
import uk.co.misatix.android.util.Dates
import java.io.Serializable
import java.lang.reflect.Type
import java.util.UUID

/**
 * refundPolicyObject and refundPolicyMessage are vars because Deserializer fills them in after the
 * main parse.
 */
data class Organiser constructor (
    val id:UUID?,
    val name:String?,
    val ages:String?,
    val description:String?,
    val logoURL:String?,
    val photoURL:String?,
    val categories: List<OrganiserCategory>?,
    val awards:Award?,
    val nextActivity: ActivityCard?,
    val reviews: ReviewOrganiser?,
    val teachers:List<Teacher>?,
    var refundPolicyObject : RefundPolicy?,
    var refundPolicyMessage : String?,
    val estDate: DateTime?
 ) : Serializable {

   /**
    * Parses the organiser, then sets the refund fields from the "refundPolicy" key, which comes
    * either as a bare message or as an object.
    */
   class Deserializer : v<Organiser> {

      override fun deserialize(json:w?, type: Type?, context: u?): Organiser {

         val gb = r()
         gb.a(LocalDate::class.java, Dates.LocalDateDeserializer())
         gb.a(DateTime::class.java, Dates.DateTimeDeserializer())
         gb.a(DateTime::class.java, Dates.DateTimeSerializer())
         val gson = gb.a()

         var policy: RefundPolicy? = null
         val organiser = gson.a(json?.g(), Organiser::class.java)

         try {

            // Bare-message shape: the value itself becomes the message and no RefundPolicy object
            // is kept.
            if(json?.g()?.a("refundPolicy") != null && json!!.g().a("refundPolicy").m()) {
               organiser.refundPolicyMessage = json!!.g().a("refundPolicy").i()
            }
            else if(json?.g()?.a("refundPolicy") != null) {
               // Object shape: parsed into RefundPolicy, with its message copied into
               // refundPolicyMessage.
               policy = gson.a(json!!.g().a("refundPolicy"), RefundPolicy::class.java)
               organiser.refundPolicyMessage = policy?.message
            }
            // Runs even when the key is missing, so refundPolicyObject ends up null unless the
            // object shape was parsed.
            organiser.refundPolicyObject = policy

         }
         catch (exception: IllegalArgumentException) {
            // Only logged; the organiser is still returned, with the refund fields as the main
            // parse left them.
            Timber.e(exception)
         }

         return organiser

      }
   }

}
