/*
 * Turns distances into display strings in the user's unit, which is read either from User's stored
 * preference or passed in by the caller.
 */
package uk.co.misatix.android.util;

import android.annotation.SuppressLint;
import android.content.Context;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.user.User;

public class Distance {

    public static String formatDistance(Context context, int distance) {
        User.DistanceUnit prefDistanceUnit = User.getDistanceUnit(context);
        if (prefDistanceUnit == User.DistanceUnit.KILOMETRES) {
            // Kilometres use one plain string for any value, negatives included; miles use a
            // plural resource, so 1 and 5 get their own wording.
            return context.getString(R.string.filters_distance_kilometres, distance);
        } else if (distance >= 0) {
            return context.getResources().getQuantityString(R.plurals.filters_distance_miles, distance, distance);
        }

        // Negative distances in miles give an empty string.
        return "";
    }

    @SuppressLint("DefaultLocale")
    public static String userDistanceStringFromMiles(User.DistanceUnit distanceUnit, Double miles) {
        // One decimal place, e.g. 2.0 miles prints "3.2 km" because 2 × 1.61 = 3.22. The default
        // locale sets the decimal separator, and a null miles value throws on unboxing.
        if (distanceUnit == User.DistanceUnit.KILOMETRES) {
            // 0.621371 miles in 1 kilometre
            return String.format("%.1f km", miles * 1.61);
        } else {
            return String.format("%.1f mi", miles);
        }
    }

}
