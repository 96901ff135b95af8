package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stands in for io.realm.Realm (Realm database) as a small in-memory database. Each configuration
 * name has one shared store (stored classes -> their objects), kept for the life of the process.
 * A write transaction works on a copy of the store, which commitTransaction publishes and
 * cancelTransaction or close() throws away, so other Realm instances only see committed writes.
 * One write transaction runs at a time per store.
 */
public class Realm {

    static final String DEFAULT_REALM_NAME = "default.realm";

    private static Context applicationContext;
    private static final Map<String, Store> STORES = new HashMap<>();

    /** The committed data of one configuration name, shared by all instances opened on it. */
    private static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        volatile Map<Class<?>, List<Object>> committed = new HashMap<>();
    }

    private final Store store;
    private Map<Class<?>, List<Object>> working;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
        }
    }

    static synchronized void checkInitialized() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Store store;
        synchronized (Realm.class) {
            checkInitialized();
            store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new Store();
                STORES.put(configuration.getRealmFileName(), store);
            }
        }
        return new Realm(store);
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isInTransaction() {
        return working != null;
    }

    /** Closing with an open write transaction discards it, as closing a real Realm does. */
    public void close() {
        if (closed) {
            return;
        }
        if (working != null) {
            cancelTransaction();
        }
        closed = true;
    }

    public void beginTransaction() {
        checkOpen();
        if (working != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        Map<Class<?>, List<Object>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, List<Object>> entry : store.committed.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        working = copy;
    }

    public void commitTransaction() {
        checkOpen();
        checkInTransaction();
        store.committed = working;
        working = null;
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkOpen();
        checkInTransaction();
        working = null;
        store.writeLock.unlock();
    }

    /** Makes a new object of the class with its no-argument constructor and stores it. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkOpen();
        checkInTransaction();
        E object;
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an object of " + clazz.getName(), e);
        }
        List<Object> objects = working.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            working.put(clazz, objects);
        }
        objects.add(object);
        return object;
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        checkInTransaction();
        working.remove(clazz);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** The objects of the class this instance sees: its transaction's copy, or the committed data. */
    List<Object> objectsOf(Class<?> clazz) {
        checkOpen();
        Map<Class<?>, List<Object>> data = working != null ? working : store.committed;
        List<Object> objects = data.get(clazz);
        return objects != null ? new ArrayList<>(objects) : new ArrayList<>();
    }

    void remove(Class<?> clazz, Object object) {
        checkOpen();
        checkInTransaction();
        List<Object> objects = working.get(clazz);
        if (objects != null) {
            for (int i = 0; i < objects.size(); i++) {
                if (objects.get(i) == object) {
                    objects.remove(i);
                    return;
                }
            }
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        if (working == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
