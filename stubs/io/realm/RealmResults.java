package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stands in for io.realm.RealmResults (Realm database): the objects a query found, in stored order.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> objects;

    RealmResults(Realm realm, Class<E> clazz, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Deletes these objects from the Realm (inside a write transaction); true if any were found. */
    public boolean deleteAllFromRealm() {
        if (!realm.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        boolean any = !objects.isEmpty();
        for (E object : objects) {
            realm.remove(clazz, object);
        }
        objects.clear();
        return any;
    }
}
