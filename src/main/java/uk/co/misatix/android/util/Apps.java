/*
 * Reads the app's own version from PackageManager and checks whether another package is installed.
 * Both helpers catch NameNotFoundException instead of testing for the package first.
 */
package uk.co.misatix.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Apps {

    public static Version getHoopVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new Version(packageInfo.versionName, packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Null when the app's own package is not found, so callers must handle having no
            // version.
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup throws matters; the returned ApplicationInfo is discarded.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static class Version {
        public String name;
        public String code;

        public Version(String name, int code) {
            this.name = name;
            // The version code is kept as text, e.g. 42 becomes "42".
            this.code = Integer.toString(code);
        }
    }

}
