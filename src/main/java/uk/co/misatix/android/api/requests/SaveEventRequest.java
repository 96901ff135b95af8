/*
 * Saves an event either by ID or by share code. Each constructor sets only one of the two fields.
 */
package uk.co.misatix.android.api.requests;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class SaveEventRequest {

    /**
     * Serialised under the key eventID rather than the field name.
     */
    @SerializedName("eventID")
    UUID eventId;
    String shareCode;

    public SaveEventRequest(UUID id) {
        this.eventId = id;
    }

    public SaveEventRequest(String code) {
        this.shareCode = code;
    }
}
