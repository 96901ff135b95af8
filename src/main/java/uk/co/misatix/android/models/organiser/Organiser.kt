/*
 * Models an organiser profile and supplies a Gson deserializer for it. The deserializer reads the
 * object by reflection with a local Gson that handles Joda dates, then resolves the "refundPolicy"
 * key by hand into refundPolicyMessage and refundPolicyObject, which stay var for that step.
 */
package uk.co.misatix.android.models.organiser

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import org.joda.time.DateTime
import org.joda.time.LocalDate
import timber.log.Timber
import uk.co.misatix.android.models.cards.ActivityCard
import uk.co.misatix.android.util.Dates
import java.io.Serializable
import java.lang.reflect.Type
import java.util.UUID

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

   class Deserializer : JsonDeserializer<Organiser> {

      override fun deserialize(json:JsonElement?, type: Type?, context: JsonDeserializationContext?): Organiser {

         // This local Gson has no Organiser adapter registered, so parsing below uses reflection
         // and does not call back into this deserializer.
         val gb = GsonBuilder()
         gb.registerTypeAdapter(LocalDate::class.java, Dates.LocalDateDeserializer())
         gb.registerTypeAdapter(DateTime::class.java, Dates.DateTimeDeserializer())
         gb.registerTypeAdapter(DateTime::class.java, Dates.DateTimeSerializer())
         val gson = gb.create()

         var policy: RefundPolicy? = null
         val organiser = gson.fromJson(json?.asJsonObject, Organiser::class.java)

         try {

            // A string value such as "No refunds" sets only the message and leaves policy null. An
            // object value is parsed into RefundPolicy, and its message is copied across.
            if(json?.asJsonObject?.get("refundPolicy") != null && json!!.asJsonObject.get("refundPolicy").isJsonPrimitive) {
               organiser.refundPolicyMessage = json!!.asJsonObject.get("refundPolicy").asString
            }
            else if(json?.asJsonObject?.get("refundPolicy") != null) {
               policy = gson.fromJson(json!!.asJsonObject.get("refundPolicy"), RefundPolicy::class.java)
               organiser.refundPolicyMessage = policy?.message
            }
            // Overwrites any reflectively read value, so the object is null unless "refundPolicy"
            // held an object.
            organiser.refundPolicyObject = policy

         }
         catch (exception: IllegalArgumentException) {
            // The organiser is still returned, keeping any refund fields set before the failure.
            Timber.e(exception)
         }

         return organiser

      }
   }

}
