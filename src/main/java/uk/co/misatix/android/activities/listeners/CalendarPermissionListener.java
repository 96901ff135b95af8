/*
 * Declares a single request for calendar permission that takes a no-argument Kotlin callback.
 */
package uk.co.misatix.android.activities.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CalendarPermissionListener {

    void askForPermission(Function0<Unit> onPermissionGranted);
}
