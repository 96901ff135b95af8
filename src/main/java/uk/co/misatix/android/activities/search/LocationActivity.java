/*
 * Base screen for work that needs location permission and position updates. A LocationService
 * receiver is registered for this activity's whole lifetime and feeds its listener callbacks. A
 * subclass calls requestLocationPermissionIfNeeded; the permission answer becomes
 * onLocationEnabled or onLocationDisabled. onLocationEnabled starts LocationService only when
 * system location is switched on, and results return through onReceiveLocation or
 * onLocationNotFound. The default callbacks only log, so subclasses override them to act.
 */
package uk.co.misatix.android.activities.search;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.services.LocationService;
import uk.co.misatix.android.util.Permissions;
import uk.co.misatix.android.util.SystemServices;
import uk.co.misatix.android.util.Tracking;

public abstract class LocationActivity extends BaseActivity implements LocationService.OnLocationResultListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Built with this activity, which implements OnLocationResultListener. It is registered in
     * onCreate and unregistered in onDestroy, so results arrive only between those two calls.
     */
    private LocationService.LocationReceiver locationReceiver = new LocationService.LocationReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocationService.registerReceiver(locationReceiver, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocationService.unregisterReceiver(locationReceiver, this);
    }

    public void onLocationDisabled() {
        Log.d("Location", "Location disabled by user");
    }

    public void onLocationEnabled() {
        Log.d("Location", "Location enabled by user");

        // Locate the user when they choose enabled location
        if(SystemServices.isLocationEnabled(this)) {
            Intent locationIntent = LocationService.createIntent(this);
            startService(locationIntent);
            Log.d("Location", "Location service started");
        }
    }

    @Override
    public void onLocationNotFound() {
        Log.d("Location", "Location not found");
    }

    @Override
    public void onReceiveLocation(Location location) {
        Log.d("Location", String.format("Location received: %s", location.toString()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a result with exactly one entry, and that entry granted, counts as enabled; an
        // empty array or a denial goes to onLocationDisabled. requestCode and permissions are not
        // inspected, so any permission result delivered here is read as the location answer.
        if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onLocationEnabled();
            Tracking.trackAction("Location Choice", "System", "Yes");
        } else {
            onLocationDisabled();
            Tracking.trackAction("Location Choice", "System", "No");
        }
    }

    /**
     * Request location permission if it hasn't been granted yet.
     */
    public void requestLocationPermissionIfNeeded() {
        Permissions permissions = Permissions.from(this);
        // Asks again when the permission was never requested or was rejected. Otherwise it is
        // taken as granted, and onLocationEnabled still checks that system location is on before
        // starting the service.
        if ((!permissions.hasRequested(Manifest.permission.ACCESS_FINE_LOCATION))||permissions.hasRejected(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissions.request(Manifest.permission.ACCESS_FINE_LOCATION);

        }else{
            onLocationEnabled();
        }
    }

}
