/*
 * Boolean flags for an activity, each false by default; Gson reads the JSON keys new and free into
 * isNew and isFree.
 */
package uk.co.misatix.android.models.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventFlags implements Serializable{
    @SerializedName("new")
    public boolean isNew;
    @SerializedName("free")
    public boolean isFree;
    public boolean dropIn;
    public boolean bookingRequired;
    public boolean blockBookingRequired;
}
