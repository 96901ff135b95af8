/*
 * Tells a first install from an updated install by comparing the install and last update times in
 * the app's PackageInfo.
 */
package uk.co.misatix.android.util;

import android.content.Context;

public class PackageManager {

    public static boolean isFirstInstall(Context context) {
        try {

            // The two times are equal only when the app has never been updated since it was
            // installed.
            return (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime
                    == context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime);

        }
        catch (android.content.pm.PackageManager.NameNotFoundException e) {

            e.printStackTrace();
            // If the package lookup fails, the result is false, so isInstallFromUpdate then
            // returns true.
            return false;

        }
    }

    public static boolean isInstallFromUpdate(Context context) {
        /* opposite of isFirstInstall */
        return !isFirstInstall(context);
    }
}
