/*
 * Sends "save event" and "delete event" requests to the server, and keeps the ones that fail in a
 * database queue for retry. handleActions receives String arrays posted on the bus as {action,
 * identifier, source}. On success it drops any queued copy, records the action in Session and
 * posts a success event; on failure it queues the pair and posts a failure event. A fixed-rate
 * timer replays the queue through handleActions while the network is up, and sleeps once the queue
 * is empty until a new action or queue call wakes it.
 */
package uk.co.misatix.android.app;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.SaveEventRequest;
import uk.co.misatix.android.api.responses.Result;
import uk.co.misatix.android.models.actions.FailedDeleteEventAction;
import uk.co.misatix.android.models.actions.FailedSaveEventAction;
import uk.co.misatix.android.models.actions.SuccessfulEventAction;
import uk.co.misatix.android.models.database.QueueItem;
import uk.co.misatix.android.models.database.managers.DataBaseManager;
import uk.co.misatix.android.util.Network;
import uk.co.misatix.android.util.Session;
import uk.co.misatix.android.util.Tracking;

public class EventDispatcher {

  private String TAG = "HOOP-DISPATCHER";

  private Context context;
  private DataBaseManager databaseManager;

  /**
   * Timer period in milliseconds; the first tick runs at once (delay 0) and then every 3000 ms.
   */
  private int time = 3000;
  /**
   * Volatile because the Timer thread reads it while bus handlers and request callbacks write it
   * from other threads.
   */
  private volatile boolean sleep;

  public EventDispatcher(Context context) {
    this.context = context;
    this.databaseManager = new DataBaseManager(context);
    // Registration must happen before anything posts a String[] on the bus, or that action is
    // never handled.
    BusProvider.getInstance().register(this);
    new Timer().scheduleAtFixedRate(
        new TimerTask() {
          @Override public void run() {
            if (!sleep) {
              if (context != null && Network.isNetworkAvailable(context)) {
                dispatchAll();
              }
            }
          }
        }, 0, time);
  }

  /**
   * Sets sleep when the queue is empty, so later ticks do nothing until wakeUp. Each replayed item
   * goes through handleActions, which removes it on success or leaves a single copy on failure.
   */
  private synchronized void dispatchAll() {
    List<QueueItem> actions = databaseManager.getItems(QueueItem.class);
    if (actions.isEmpty()) {
      sleep = true;
    } else {
      for (QueueItem item : actions) {
        // Sent again as a three-element call; the queue does not keep the original source.
        handleActions(new String[] {item.getKey(), item.getValue(), "Queue"});
      }
      Log.d(TAG, "Trying to dispatch " + actions.size() + " items");
    }
  }

  /**
   * Deduplicates on the (action, identifier) pair. For example, a HAS_SAVED for the same UUID that
   * fails twice leaves one row. It wakes the timer even when the pair was already queued, so
   * retries continue.
   */
  private synchronized void queue(final String id, final String instanceID) {
    boolean isQueued = false;
    List<QueueItem> actions = databaseManager.getItems(QueueItem.class);
    for (QueueItem action : actions) {
      if (action.getKey().equals(id) && action.getValue().equals(instanceID)) {
        isQueued = true;
        break;
      }
    }
    if (isQueued) {
      Log.d(TAG, "Item is already queued");
    } else {
      QueueItem item = new QueueItem(id, instanceID);
      databaseManager.saveItem(item);
      Log.d(TAG, "Item queued");
    }
    wakeUp();
  }

  private void wakeUp() {
    sleep = false;
  }

  /**
   * Arrays with fewer than two elements throw. Arrays whose length is not three, or whose action
   * is neither HAS_SAVED nor HAS_DELETED, only wake the timer. The identifier must parse as a
   * UUID, or UUID.fromString throws IllegalArgumentException.
   */
  @Subscribe public void handleActions(String[] items) {

    final String action = items[0];
    final String identifier = items[1];

    wakeUp();

    if (items.length == 3) {

      final String source = items[2];

      if (action.equals("HAS_SAVED")) {
        final UUID id = UUID.fromString(identifier);
        // The boolean passed to tracking is false for a save here and true for a delete below.
        Tracking.trackEventSaving(id, false, source);
        ServiceGenerator.INSTANCE.createService(context)
            .saveEvent(new SaveEventRequest(id))
            .process(result -> {
              if (result instanceof Result.Success) {
                databaseManager.removeFromQueue(action, identifier);
                Session.putObject(action, identifier);
                // The second argument distinguishes the outcome: 0 for a save, 1 for a delete.
                BusProvider.getInstance().post(new SuccessfulEventAction(id, 0));
              } else {
                // Queued so the timer retries it; queue also wakes the timer.
                queue(action, identifier);
                BusProvider.getInstance().post(new FailedSaveEventAction(id));
              }
              return null;
            });
      } else if (action.equals("HAS_DELETED")) {
        final UUID id = UUID.fromString(identifier);
        Tracking.trackEventSaving(id, true, source);
        ServiceGenerator.INSTANCE.createService(context)
            .deleteEvent(id)
            .process(result -> {
              if (result instanceof Result.Success) {
                databaseManager.removeFromQueue(action, identifier);
                Session.putObject(action, identifier);
                BusProvider.getInstance().post(new SuccessfulEventAction(id, 1));
              } else {
                queue(action, identifier);
                BusProvider.getInstance().post(new FailedDeleteEventAction(id));
              }
              return null;
            });
      }
    }
  }
}
