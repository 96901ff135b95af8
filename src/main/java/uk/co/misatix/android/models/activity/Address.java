/*
 * Holds a postal address and its coordinates, and renders it as map coordinates, a single line,
 * URL-encoded text or multi-line text. toEncodedString and toString both build on the line list
 * from toList.
 */
package uk.co.misatix.android.models.activity;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Address implements Serializable{
    public String buildingName;
    public String buildingUnit;
    public String streetNumber;
    public String streetName;
    public String town;
    public String postcode;
    public Double latitude;
    public Double longitude;

    /**
     * Unboxes both Double coordinates, so each must be non-null.
     */
    public LatLng getLatLng(){
        return new LatLng(latitude, longitude);
    }

    /**
     * Joins four fields with single spaces and does no null checks.
     */
    public String toAddressString() {
        return this.streetNumber + " " + this.streetName + " " + this.town + " " + this.postcode;
    }

    /**
     * Joins toList's lines with ", " and URL-encodes them as UTF-8, which turns spaces into + and
     * commas into %2C.
     */
    public String toEncodedString() {
        try {
            return URLEncoder.encode(TextUtils.join(", ", this.toList()), "UTF-8");
        } catch (UnsupportedEncodingException err) {
            return "";
        }
    }

    /**
     * Gives an optional building line, then always a street line and a town-and-postcode line;
     * unit Flat 2, street number 5, street Kings Rd, no town and postcode LS1 4AB give [Flat 2, 5
     * Kings Rd, LS1 4AB].
     */
    public List<String> toList() {
        ArrayList<String> lines = new ArrayList<>();
        if (this.buildingUnit != null && this.buildingName != null)         {
            // building unit and name
            lines.add(this.buildingUnit + " " + this.buildingName);
        } else if (this.buildingUnit != null)         {
            // building unit
            lines.add(this.buildingUnit);
        } else if (this.buildingName != null)         {
            // building name
            lines.add(this.buildingName);
        }

        if (this.streetNumber != null)         {
            // street address and number
            lines.add(this.streetNumber + " " + this.streetName);
        } else         {
            // street address
            lines.add(this.streetName);
        }

        // town and postcode
        if (this.town != null)
            lines.add(this.town + " " + this.postcode);
        else
            lines.add(this.postcode);

        return lines;
    }

    @Override
    public String toString() {
        return TextUtils.join("\n", this.toList());
    }

}
