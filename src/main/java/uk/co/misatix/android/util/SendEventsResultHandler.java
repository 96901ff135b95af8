/*
 * Callback for the analytics-event upload started by Track.sendItems. On success it removes the
 * sent events from Track's in-memory list under the Track.class lock and deletes every stored
 * AnalyticsEvent row. On error it deletes the stored rows only when the pre-send snapshot held
 * more than 100. Then, if events remain in memory, it posts ClearEventsRunnable to Track's handler
 * thread to move them into the database.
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
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.database.managers.DataBaseManager;

final class SendEventsResultHandler extends Lambda implements Function1 {
   final Context context;
   final ArrayList events;
   final List cachedEvents;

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
         Timber.tag("HOOP-TRACKING-TRACK").d("event sent:\n" + this.events);
         // Same lock as Track.addAnalyticsEvents, Track.sendItems and ClearEventsRunnable, which
         // also read or change this list.
         synchronized (Track.class) {
            Track.analyticsEvents.removeAll(this.events);
         }
         if (Track.dataBaseManager != null) {
            DataBaseManager manager = Track.dataBaseManager;
            if (manager != null) {
               manager.deleteAll(AnalyticsEvent.class);
            }
         }
      } else if (result instanceof Result.Error) {
         List cached = this.cachedEvents;
         int cachedCount;
         if (cached != null) {
            cachedCount = cached.size();
         } else {
            cachedCount = 0;
         }

         // A null snapshot gives a count of 0, so nothing is deleted; 101 rows clears the table,
         // while 100 are kept for the next retry.
         if (cachedCount > 100) {
            if (Track.dataBaseManager != null) {
               DataBaseManager manager = Track.dataBaseManager;
               if (manager != null) {
                  manager.deleteAll(AnalyticsEvent.class);
               }
            }
         }

         if (!Track.analyticsEvents.isEmpty() && Track.thread.getLooper() != null) {
            Handler handler = new Handler(Track.thread.getLooper());
            Runnable runnable = ClearEventsRunnable.INSTANCE;
            handler.post(runnable);
         }
      }

   }

   SendEventsResultHandler(Context context, ArrayList events, List cachedEvents) {
      super(1);
      this.context = context;
      this.events = events;
      this.cachedEvents = cachedEvents;
   }
}
