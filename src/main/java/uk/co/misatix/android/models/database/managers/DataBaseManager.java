/*
 * Caches Mappable model objects in a local Realm database and reads them back. Each public method
 * opens its own Realm through openRealm and closes it through closeRealm, so no Realm instance is
 * shared between calls. A model type reaches its stored Realm class through getMappedClass on an
 * instance, or, in getItems, through a fixed list of type pairs. Most failures are logged and
 * reported through Tracking rather than thrown, except that getItems throws for a type it has no
 * pair for.
 */
package uk.co.misatix.android.models.database.managers;

import android.content.Context;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.models.Dummy;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.analytics.ViewedEntity;
import uk.co.misatix.android.models.database.CachedAnalyticsEvent;
import uk.co.misatix.android.models.database.CachedDummy;
import uk.co.misatix.android.models.database.CachedQueueItem;
import uk.co.misatix.android.models.database.CachedRecipe;
import uk.co.misatix.android.models.database.CachedViewedEntity;
import uk.co.misatix.android.models.database.Mappable;
import uk.co.misatix.android.models.database.QueueItem;
import uk.co.misatix.android.models.recipe.Recipe;
import uk.co.misatix.android.util.Tracking;

public class DataBaseManager {

    //Private Variables

    private final String TAG = "HOOP-DATA";

    //Constructor

    public DataBaseManager(Context context) {
        // Realm.init must run before any Realm is opened, so the manager has to be constructed
        // before its other methods are used.
        Realm.init(context);
    }

    //Private Methods

    private void closeRealm(Realm realm) {
        // Skips a realm that is already closed; a failure while closing is logged and tracked, not
        // thrown.
        try {
            if (!realm.isClosed()) realm.close();
        } catch (Exception e) {
            Log.e(TAG, "closeRealm: " + e.getMessage(), e);
            Tracking.trackActionWithExtras("Error", "Realm", "SDK", "Closing: " + e.getMessage());
        }
    }

    /**
     * False for null or an empty list, which lets saveItems return before opening a realm.
     */
    private <T extends Mappable> boolean isValidContent(List<T> items) {
        return items != null && items.size() > 0;
    }

    /**
     * Returns null instead of throwing when Realm cannot be opened, and every caller checks for
     * null before use.
     */
    private Realm openRealm() {
        try {
            RealmConfiguration.Builder configuration = new RealmConfiguration.Builder();
            // When the stored schema no longer matches the model classes, the database file is
            // deleted and recreated instead of migrated, so cached data is lost rather than the
            // open failing.
            configuration.deleteRealmIfMigrationNeeded();
            return Realm.getInstance(configuration.build());
        } catch (Exception e) {
            Log.e(TAG, "openRealm: " + e.getMessage(), e);
            Tracking.trackActionWithExtras("Error", "Realm", "SDK", "Opening: " + e.getMessage());
            return null;
        }
    }

    //Public Methods

    public <T extends Mappable> void deleteAll(Class<T> classOf) {

        Realm realm = openRealm();
        if (realm == null) return;

        try {
            // classOf needs a public no-argument constructor: a throwaway instance is made only to
            // ask which Realm class it maps to, and every stored object of that class is then
            // deleted.
            Class<RealmObject> realmClass = ((Mappable) classOf.getConstructor().newInstance()).getMappedClass();
            realm.beginTransaction();
            realm.delete(realmClass);
            realm.commitTransaction();
        } catch (Exception e) {
            Log.e(TAG, "deleteAll: " + e.getMessage(), e);
            Tracking.trackActionWithExtras("Error", "Realm", "SDK", "Deleting: " + e.getMessage());
        }
        closeRealm(realm);
    }

    public <T extends Mappable> List<T> getItems(Class<T> classOf) {

        Realm realm = openRealm();
        if (realm == null) return new ArrayList<>();

        Class targetRealmClass = null;

        // Matches by exact class identity, so a subclass of a listed type matches none and ends in
        // the exception below.
        if (classOf == AnalyticsEvent.class) {
            targetRealmClass = CachedAnalyticsEvent.class;
        } else if (classOf == ViewedEntity.class) {
            targetRealmClass = CachedViewedEntity.class;
        } else if (classOf == Recipe.class) {
            targetRealmClass = CachedRecipe.class;
        } else if (classOf == QueueItem.class) {
            targetRealmClass = CachedQueueItem.class;
        } else if (classOf == Dummy.class) {
            targetRealmClass = CachedDummy.class;
        }

        // The realm is closed before throwing so the unsupported type does not leave it open.
        if (targetRealmClass == null) {
            closeRealm(realm);
            throw new IllegalStateException("Illegal Realm Class");
        }

        try {

            RealmResults results = realm.where(targetRealmClass).findAll();

            ArrayList<T> items = new ArrayList<>();
            // A type without a public no-argument constructor throws here and is caught below,
            // giving an empty list.
            Constructor<T> constructor = classOf.getConstructor();

            for (int i = 0; i < results.size(); i++) {
                try {
                    // Each stored row becomes a new instance of classOf through
                    // mapFromCachedObject; a row whose construction fails is logged and skipped
                    // without tracking, so the list can be shorter than results.
                    T item = (T) constructor.newInstance().mapFromCachedObject((RealmObject) results.get(i));
                    items.add(item);
                } catch (InstantiationException | InvocationTargetException |
                         IllegalAccessException e) {
                    Log.e(TAG, "getItems: " + e.getMessage(), e);
                }
            }
            closeRealm(realm);
            return items;
        } catch (Exception e) {
            Log.e(TAG, "getItems: " + e.getMessage(), e);
            Tracking.trackActionWithExtras("Error", "Realm", "SDK", "Getting: " + e.getMessage());
            closeRealm(realm);
            return new ArrayList<>();
        }
    }

    public void removeFromQueue(String key, String data) {

        Realm realm = openRealm();
        if (realm == null) return;

        try {
            realm.beginTransaction();
            RealmQuery<CachedQueueItem> results = realm.where(CachedQueueItem.class);
            // Both conditions must hold, so only rows whose key and value both equal the arguments
            // are deleted; no match deletes nothing.
            results.equalTo("key", key);
            results.equalTo("value", data);
            RealmResults<CachedQueueItem> item = results.findAll();
            item.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            Log.e(TAG, "removeFromQueue: " + e.getMessage(), e);
            Tracking.trackActionWithExtras("Error", "Realm", "SDK", "Removing-Queue: " + e.getMessage());
        }
        closeRealm(realm);
    }

    public <T extends Mappable> void saveItem(T cacheable) {
        try {
            ArrayList<T> items = new ArrayList<>();
            items.add(cacheable);
            saveItems(items);
        } catch (Exception e) {
            Log.e(TAG, "saveItem: " + e.getMessage(), e);
            Tracking.trackActionWithExtras("Error", "Realm", "SDK", "Saving: " + e.getMessage());
        }
    }

    public <T extends Mappable> void saveItems(List<T> items) {

        if (!isValidContent(items)) return;

        Realm realm = openRealm();
        if (realm == null) return;

        try {
            realm.beginTransaction();
            // An exception on any item skips the remaining items and the realm.commitTransaction() call.
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                // createObject adds a new managed object of the item's mapped class inside the
                // open transaction, and mapCachedToThis then fills it from the item.
                RealmObject realmClass = realm.createObject(item.getMappedClass());
                item.mapCachedToThis(realmClass);
            }
            realm.commitTransaction();
        } catch (Exception e) {
            // Cancelling rolls back the objects already created in this batch, so a failed save
            // stores none of the items.
            if (realm.isInTransaction()) realm.cancelTransaction();
            Log.e(TAG, "saveItems: " + e.getMessage(), e);
            Tracking.trackActionWithExtras("Error", "Realm", "SDK", "Saving: " + e.getMessage());
        }
        closeRealm(realm);
    }
}
