/*
 * Reports whether the device can provide a location through the GPS or the network provider.
 */
package uk.co.misatix.android.util;

import android.content.Context;
import android.location.LocationManager;

public class SystemServices {

    public static boolean isLocationEnabled(Context context)
    {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);

        boolean gpsEnabled = false;
        try
        {
            // A provider whose check throws is treated as disabled.
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        catch (Exception ex) {}

        boolean networkEnabled = false;

        try
        {
            networkEnabled = locationManager.isProviderEnabled(
                    LocationManager.NETWORK_PROVIDER
            );
        }
        catch (Exception ex) {}

        // Either provider being enabled is enough.
        return gpsEnabled || networkEnabled;
    }

}
