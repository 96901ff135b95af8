package uk.co.misatix.android.api.requests;

import d.g.c.a.c_2;

import java.util.UUID;

public class SaveEventRequest {

    @c_2("eventID")
    UUID eventId;
    String shareCode;

    /**
     * Each constructor sets either eventId or shareCode and leaves the other null.
     */
    public SaveEventRequest(UUID id) {
        this.eventId = id;
    }

    public SaveEventRequest(String code) {
        this.shareCode = code;
    }
}
