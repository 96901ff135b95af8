/*
 * Process-wide queue that batches analytics events and viewed entities to the server. Adds go to
 * in-memory lists and are written to SharedPreferences as JSON. createTimer reloads those lists,
 * creates the DataBaseManager and starts a 10-second timer whose task calls sendItems. sendItems
 * merges database rows with the memory lists and posts each batch. The result handlers then clear
 * what was sent or, on failure, move the memory lists into the database on the handler thread.
 */
package uk.co.misatix.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.UserAnalyticsRequest;
import uk.co.misatix.android.api.requests.ViewedEntitiesRequest;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.analytics.ViewedEntity;
import uk.co.misatix.android.models.database.managers.DataBaseManager;

public final class Track {
   public static final Track INSTANCE = new Track();
   static List<AnalyticsEvent> analyticsEvents = new ArrayList<>();
   static List<ViewedEntity> viewedEntities = new ArrayList<>();
   private static final String EVENT_KEY = "ANALYTICS_EVENT";
   private static final String VIEW_KEY = "VIEW_ENTITY";
   private static final int MAX_QUEUE_SIZE = 100;
   private static final String TAG = "HOOP-TRACKING-TRACK";
   private static Timer timer = new Timer();
   /**
    * Background HandlerThread, started in the static initializer, whose looper runs the clearing
    * tasks posted by the result handlers.
    */
   static final HandlerThread thread;
   /**
    * Null until createTimer runs; until then every path skips the database.
    */
   static DataBaseManager dataBaseManager;

   private final ArrayList<AnalyticsEvent> getAnalyticsEvents(Context context) {
      ArrayList<AnalyticsEvent> events = new ArrayList<>();
      if (context != null) {
         SharedPreferences preferences = context.getSharedPreferences("uk.co.misatix.android.util.Preferences", Context.MODE_PRIVATE);
         Gson gson = API.Creator.getGson();
         String json = preferences.getString(EVENT_KEY, "");
         Type type = (new TypeToken<ArrayList<AnalyticsEvent>>() {
         }).getType();
         // A null parse result becomes an empty list, and the result replaces the shared in-memory
         // list, dropping anything queued before the call.
         ArrayList<AnalyticsEvent> result = gson.fromJson(json, type);
         if (result == null) {
            result = new ArrayList<>();
         }

         events = result;
         analyticsEvents = result;
      }

      return events;
   }

   private final void getViewEntities(Context context) {
      if (context != null) {
         SharedPreferences preferences = context.getSharedPreferences("uk.co.misatix.android.util.Preferences", Context.MODE_PRIVATE);
         Gson gson = API.Creator.getGson();
         String json = preferences.getString(VIEW_KEY, null);
         Type type = (new TypeToken<ArrayList<ViewedEntity>>() {
         }).getType();
         ArrayList<ViewedEntity> result = gson.fromJson(json, type);
         if (result == null) {
            result = new ArrayList<>();
         }

         viewedEntities = result;
      }

   }

   /**
    * Events are database rows first, then a locked copy of the memory list, sent when at least one
    * exists. Views are merged the same way but sent only while the in-memory view list is
    * non-empty, so rows held only in the database wait until that list has an entry again.
    */
   final void sendItems(Context context) {
      List realmAnalyticsEvents = null;
      List realmMailers = null;
      if (dataBaseManager != null) {
         DataBaseManager manager = dataBaseManager;
         if (manager != null) {
            realmAnalyticsEvents = manager.getItems(AnalyticsEvent.class);
         } else {
            realmAnalyticsEvents = null;
         }
      }

      ArrayList eventsToSend = new ArrayList();
      if (realmAnalyticsEvents != null) {
         eventsToSend.addAll(realmAnalyticsEvents);
      }

      synchronized (Track.class) {
         eventsToSend.addAll(analyticsEvents);
      }
      if (!eventsToSend.isEmpty() && context != null) {
         UserAnalyticsRequest request = new UserAnalyticsRequest(eventsToSend);
         // The handler gets the merged batch, to remove from memory on success, and the database
         // snapshot, whose size drives the over-100 purge on error.
         ServiceGenerator.INSTANCE.createService(context).sendTrackingEvents(request).process(new SendEventsResultHandler(context, eventsToSend, realmAnalyticsEvents));
      }

      if (dataBaseManager != null) {
         DataBaseManager manager = dataBaseManager;
         if (manager != null) {
            realmMailers = manager.getItems(ViewedEntity.class);
         }
      }

      ArrayList viewsToSend = new ArrayList();
      if (realmMailers != null) {
         viewsToSend.addAll(realmMailers);
      }

      viewsToSend.addAll(viewedEntities);
      if (!viewsToSend.isEmpty() && !viewedEntities.isEmpty() && context != null) {
         ViewedEntitiesRequest request = new ViewedEntitiesRequest(viewsToSend);
         ServiceGenerator.INSTANCE.createService(context).sendViewedEntities(request).process(new SendEntitiesResultHandler(context, viewsToSend, realmMailers));
      }

   }

   public final void addAnalyticsEvents(AnalyticsEvent analyticsEvent, Context context) {
      if (context != null) {
         String json;
         // Adding and serialising under one lock means the saved JSON never captures the list
         // halfway through a concurrent send or clear.
         synchronized (Track.class) {
            analyticsEvents.add(analyticsEvent);
            json = API.Creator.getGson().toJson(analyticsEvents);
         }
         SharedPreferences preferences = context.getSharedPreferences("uk.co.misatix.android.util.Preferences", Context.MODE_PRIVATE);
         SharedPreferences.Editor editor = preferences.edit();
         editor.putString(EVENT_KEY, json).apply();
      }

   }

   public final void addViewEntity(ViewedEntity viewedEntity, Context context) {
      if (context != null) {
         viewedEntities.add(viewedEntity);
         SharedPreferences preferences = context.getSharedPreferences("uk.co.misatix.android.util.Preferences", Context.MODE_PRIVATE);
         Gson gson = API.Creator.getGson();
         SharedPreferences.Editor editor = preferences.edit();
         // The whole list is re-serialised on each add, so the stored JSON grows with the queue;
         // apply writes it to disk asynchronously.
         String json = gson.toJson(viewedEntities);
         editor.putString(VIEW_KEY, json).apply();
      }

   }

   public final void createTimer(final Context context) {
      this.getAnalyticsEvents(context);
      this.getViewEntities(context);
      dataBaseManager = new DataBaseManager(context);
      timer = new Timer();
      Timer currentTimer = timer;

      TimerTask task = new TimerTask() {
         public void run() {
            // Only the in-memory event list decides whether this run sends anything, views
            // included.
            if (Track.analyticsEvents.isEmpty()) {
               Timber.tag("HOOP-TRACKING-TRACK").d("Nothing new");
            } else {
               try {
                  Track.INSTANCE.sendItems(context);
               } catch (IllegalStateException e) {
                  Tracking.trackActionWithExtras("Error", "Realm - High Level", "SDK", " " + e.getMessage());
               }
            }

         }
      };
      // First run immediately, then every 10000 ms; fixed-rate scheduling catches up after delays
      // by running back to back.
      currentTimer.scheduleAtFixedRate(task, 0L, 10000L);
      Timber.tag("HOOP-TRACKING-TRACK").d("timer started");
   }

   private Track() {
   }

   static {
      HandlerThread handlerThread = new HandlerThread("HOOP-DATA-SERVICE-THREAD", 10);
      handlerThread.start();
      thread = handlerThread;
   }
}
