/*
 * Singleton task posted to Track's handler thread after a failed view upload: it copies the
 * in-memory viewed entities into the database, then empties that list.
 */
package uk.co.misatix.android.util;

import uk.co.misatix.android.models.database.managers.DataBaseManager;

final class ClearEntitiesRunnable implements Runnable {
   public static final ClearEntitiesRunnable INSTANCE = new ClearEntitiesRunnable();

   public final void run() {
      if (Track.dataBaseManager != null) {
         DataBaseManager manager = Track.dataBaseManager;
         if (manager != null) {
            manager.saveItems(Track.viewedEntities);
         }
      }

      Track.viewedEntities.clear();
   }

   ClearEntitiesRunnable() {
   }
}
