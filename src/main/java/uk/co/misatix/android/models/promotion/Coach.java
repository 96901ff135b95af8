/*
 * Promotion coach panel with a title, hero, message and list of perks, filled straight from JSON.
 */
package uk.co.misatix.android.models.promotion;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

import uk.co.misatix.android.api.API;

public class Coach implements Serializable {

    //Public Variables

    public String title;
    public String hero;
    public String message;
    public List<String> perks;

    //From Json

    static Coach fromJson(JsonElement coachElement) {

        if (coachElement == null) return null;
        if (!coachElement.isJsonObject()) return null;

        JsonObject object = coachElement.getAsJsonObject();
        // Binds the whole object to Coach through the Gson from API.Creator, so Gson sets the
        // public fields.
        return API.Creator.getGson().fromJson(object, Coach.class);
    }
}
