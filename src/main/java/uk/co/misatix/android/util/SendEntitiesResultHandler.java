/*
 * Callback for the viewed-entities upload that Track.sendItems starts, receiving the request's
 * Result. On success the sent views leave the in-memory queue and every stored ViewedEntity row is
 * deleted. On error the database copy is dropped only when it held more than 100 rows. Any views
 * still in memory are then handed to ClearEntitiesRunnable on Track's handler thread to be saved
 * and cleared.
 */
package uk.co.misatix.android.util;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

import timber.log.Timber;

import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.models.analytics.ViewedEntity;
import uk.co.misatix.android.models.database.managers.DataBaseManager;

final class SendEntitiesResultHandler extends Lambda implements Function1 {
   final Context context;
   final ArrayList entities;
   final List cachedEntities;

   /**
    * Untyped Function1 entry point: casts the argument to Result, delegates, and always returns
    * Unit.
    */
   public Object invoke(Object p1) {
      this.invoke((Result)p1);
      return Unit.INSTANCE;
   }

   public final void invoke(Result<? extends ResponseBody> result) {
      if (result instanceof Result.Success) {
         Timber.tag("HOOP-TRACKING-TRACK").d("view sent:\n" + this.entities);
         Track.viewedEntities.removeAll(this.entities);
         if (Track.dataBaseManager != null) {
            DataBaseManager manager = Track.dataBaseManager;
            if (manager != null) {
               manager.deleteAll(ViewedEntity.class);
            }
         }
      } else if (result instanceof Result.Error) {
         // cachedEntities is the database snapshot taken before sending; a null snapshot counts as
         // zero rows.
         List cached = this.cachedEntities;
         int cachedCount;
         if (cached != null) {
            cachedCount = cached.size();
         } else {
            cachedCount = 0;
         }

         // Example: 101 cached rows deletes the table, while 100 keeps them so the next send
         // retries them together with the memory queue.
         if (cachedCount > 100) {
            if (Track.dataBaseManager != null) {
               DataBaseManager manager = Track.dataBaseManager;
               if (manager != null) {
                  manager.deleteAll(ViewedEntity.class);
               }
            }
         }

         if (!Track.viewedEntities.isEmpty() && Track.thread.getLooper() != null) {
            Handler handler = new Handler(Track.thread.getLooper());
            Runnable runnable = ClearEntitiesRunnable.INSTANCE;
            handler.post(runnable);
         }
      }

   }

   SendEntitiesResultHandler(Context context, ArrayList entities, List cachedEntities) {
      super(1);
      this.context = context;
      this.entities = entities;
      this.cachedEntities = cachedEntities;
   }
}
