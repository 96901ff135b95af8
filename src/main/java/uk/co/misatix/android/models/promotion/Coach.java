package uk.co.misatix.android.models.promotion;

import d.g.c.w;
import d.g.c.z;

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

    static Coach fromJson(w coachElement) {

        if (coachElement == null) return null;
        if (!coachElement.l()) return null;

        z object = coachElement.g();
        // Unlike the other promotion parts, fields are filled by the shared instance from
        // API.Creator rather than by hand.
        return API.Creator.getGson().a(object, Coach.class);
    }
}
