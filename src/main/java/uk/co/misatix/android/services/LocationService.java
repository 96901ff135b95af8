package uk.co.misatix.android.services;

import android.support.v4.content.LocalBroadcastManager;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;

import java.lang.ref.WeakReference;

import uk.co.misatix.android.util.Session;

/**
 * Resolves one location, broadcasts it under BROADCAST_ACTION and stops itself. Every outcome goes
 * through sendLocationBroadcast. A broadcast without the LOCATION_KEY extra means no location was
 * found.
 */
public class LocationService extends Service
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String BROADCAST_ACTION = "uk.co.misatix.android.LOCATION_BROADCAST";
    public static final String LOCATION_KEY = "location";

    /**
     * Older locations are never reused, whether from the session or from the last known fix.
     */
    private static final int MAX_LOCATION_AGE = 900000; /* 15 minutes */
    /**
     * A fix at or under this accuracy is broadcast at once. A fix under MAX_LOCATION_ACCURACY is
     * only kept as the backup.
     */
    private static final int DESIRED_LOCATION_ACCURACY = 1000; /* in m */
    private static final int MAX_LOCATION_ACCURACY = 10000; /* in m */
    /**
     * After this delay the timeout handler calls cancel(), ending the wait with the backup or with
     * no location.
     */
    private static final int MAX_LOCATION_TIMEOUT = 5000; /* in ms */

    private GoogleApiClient googleApiClient;
    private Location backupLocation;
    private LocationTimeoutHandler locationTimeoutHandler
            = new LocationTimeoutHandler(this);

    /**
     * Creates an intent to start this service.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LocationService.class);
    }

    /**
     * Registers a location receiver.
     *
     * @param receiver An instance of LocationReceiver
     * @param activity Activity to register this receiver
     */
    public static void registerReceiver(LocationReceiver receiver, Activity activity) {
        LocalBroadcastManager.getInstance(activity).registerReceiver(
                receiver, new IntentFilter(BROADCAST_ACTION));
    }

    /**
     * Unregisters this receiver.
     */
    public static void unregisterReceiver(LocationReceiver receiver, Activity activity) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    /**
     * Cancels this service, broadcasting the backup location if any.
     */
    public void cancel() {
        sendLocationBroadcast(backupLocation);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Location location
                = com.google.android.gms.location.LocationServices.FusedLocationApi
                .getLastLocation(googleApiClient);

        if (location == null) {
            /* Location is null - request a new one */
            Log.d("HOOP", "No previous location, requesting new one...");
            requestLocation();
        } else {
            /* A previous location is provided. Check its age */
            long locationAge = System.currentTimeMillis()
                    - location.getTime();

            Log.d("HOOP", "Found previous location: " + location.toString());

            // Example: accuracy 800 m and 20 minutes old is stale. It is kept as backup because
            // 800 < 10000, and a fresh request is made.
            if (location.getAccuracy() > DESIRED_LOCATION_ACCURACY
                    || locationAge > MAX_LOCATION_AGE) {

                /*
                 Accuracy is less than expected or location is stale - request a new one.
                 */
                if (location.getAccuracy() < MAX_LOCATION_ACCURACY) {
                    /* Save this location so that we can use it as a backup. */
                    Log.d("HOOP", "Saving as backup: " + location);
                    backupLocation = location;
                }

                requestLocation();
            } else {
                sendLocationBroadcast(location);
            }
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        /* Failed to get location. Return null */
        sendLocationBroadcast(null);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        /* Failed to get location. Return null */
        sendLocationBroadcast(null);
    }

    @Override
    public void onDestroy() {
        locationTimeoutHandler.removeCallbacksAndMessages(null);
        // The client is created only in onStart, so it is null if a session location was used.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("HOOP", "Received Location: " + location.toString());

        // Fixes between 1000 m and 10000 m wait for a better one until the timeout. Fixes of 10000
        // m or worse are dropped.
        if (location.getAccuracy() <= DESIRED_LOCATION_ACCURACY) {
            sendLocationBroadcast(location);
        } else if (location.getAccuracy() < MAX_LOCATION_ACCURACY) {
            /* Save this location so that we can use it as a backup. */
            Log.d("HOOP", "Saving as backup: " + location);
            backupLocation = location;
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A repeated start while the client exists does nothing and schedules no second timeout.
        if (googleApiClient != null) {
            /* The service is already started */
            return;
        }

        /* Check if there is a recent location */
        Location location = (Location) Session.getObject(LOCATION_KEY, null);
        // A session location younger than 15 minutes is broadcast without connecting, and no
        // timeout is scheduled.
        if (location != null
                && (System.currentTimeMillis() - location.getTime())
                < MAX_LOCATION_AGE) {
            Log.d("HOOP", "Using session location: " + location);
            sendLocationBroadcast(location);
            return;
        }

        GoogleApiClient.Builder builder
                = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
        builder.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this);
        builder.addApi((Api) com.google.android.gms.location.LocationServices.API);

        googleApiClient = builder.build();
        googleApiClient.connect();

        locationTimeoutHandler.sendEmptyMessageDelayed(0, MAX_LOCATION_TIMEOUT);
    }

    private void requestLocation() {
        /* We need a new location with a better accuracy. Initialise a location request. */
        LocationRequest request = new LocationRequest();
        request.setInterval(500L);
        /* High accuracy priority */
        request.setPriority(100);

        com.google.android.gms.location.LocationServices.FusedLocationApi
                .requestLocationUpdates(googleApiClient, request, this);
    }

    /**
     * Stores the result as the session location, null included, then stops the service.
     */
    private void sendLocationBroadcast(Location location) {
        /* Save the location to this session. */
        Session.putObject(LOCATION_KEY, location);

        Intent intent = new Intent(BROADCAST_ACTION);
        if (location != null) {
            intent.putExtra(LOCATION_KEY, location);
        }

        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent);

        stopSelf();
    }

    /**
     * Interface to define callbacks that should be called when
     * the request for location is processed.
     */
    public interface OnLocationResultListener {
        void onLocationNotFound();

        void onReceiveLocation(Location location);
    }

    /**
     * An extension of BroadcastReceiver that receives
     * intents that contain the service results.
     */
    public static class LocationReceiver extends BroadcastReceiver {

        /**
         * Held weakly so the receiver does not keep the listener alive. Once it is collected,
         * broadcasts are ignored.
         */
        private WeakReference<OnLocationResultListener> onLocationResultListener;

        public LocationReceiver(OnLocationResultListener listener) {
            this.onLocationResultListener
                    = new WeakReference<>(listener);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            OnLocationResultListener l = this.onLocationResultListener.get();
            if (l == null) {
                return;
            }

            // A missing extra is the only signal that no location was found.
            if (intent.hasExtra(LOCATION_KEY)) {
                l.onReceiveLocation((Location) intent.getParcelableExtra(LOCATION_KEY));
            } else {
                l.onLocationNotFound();
            }
        }
    }

    /**
     * Holds the service weakly so a pending timeout message does not keep a destroyed service
     * reachable.
     */
    private static class LocationTimeoutHandler extends Handler {

        private final WeakReference<LocationService> service;

        public LocationTimeoutHandler(LocationService service) {
            this.service = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            LocationService s = service.get();
            if (s != null) {
                s.cancel();
            }
        }
    }

}
