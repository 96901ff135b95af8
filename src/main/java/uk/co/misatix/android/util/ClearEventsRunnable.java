/*
 * Moves Track's in-memory analytics events into the database, then empties the list, all under the
 * Track.class lock that also guards event adds, so no event can arrive between the save and the
 * clear.
 */
package uk.co.misatix.android.util;

import uk.co.misatix.android.models.database.managers.DataBaseManager;

final class ClearEventsRunnable implements Runnable {
   public static final ClearEventsRunnable INSTANCE = new ClearEventsRunnable();

   public final void run() {
      synchronized (Track.class) {
         if (Track.dataBaseManager != null) {
            DataBaseManager manager = Track.dataBaseManager;
            if (manager != null) {
               manager.saveItems(Track.analyticsEvents);
            }
         }

         Track.analyticsEvents.clear();
      }
   }

   ClearEventsRunnable() {
   }
}
