/*
 * Wraps runtime permission checks for one Activity and records in Preferences which permissions
 * have been requested, so a denial can be told apart from a permission that was never asked for.
 */
package uk.co.misatix.android.util;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import android.app.Activity;

public class Permissions {

    private Activity activity;

    /* Constructor */

    public Permissions(Activity activity) {
        this.activity = activity;
    }

    public static Permissions from(Activity activity) {
        return new Permissions(activity);
    }

    /* Methods */

    public boolean hasGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only if the permission was requested earlier through this class and is currently
     * denied. A permission that was never requested counts as not rejected.
     */
    public boolean hasRejected(String permission) {
        return hasRequested(permission)
                && ContextCompat.checkSelfPermission(activity, permission) == android.content.pm.PackageManager.PERMISSION_DENIED;
    }

    public boolean hasRequested(String permission) {
        // The permission string itself is the key in the shared Preferences file; it reads false
        // until setRequested has stored it.
        return Preferences.from(activity).getBoolean(permission);
    }

    public void request(String permission) {
        // The flag is stored before the system dialog is shown, so the permission counts as
        // requested even if the user dismisses the dialog.
        setRequested(permission);
        ActivityCompat.requestPermissions(
                activity,
                new String[] { permission },
                /*
                * requestCode is only used when overriding the
                * permissionResult method in the Activity
                */
                0
        );
    }

    public void setRequested(String permission) {
        Preferences.from(activity).putBoolean(permission, true);
    }
}
