package uk.co.misatix.android.models.database;

import io.realm.K;

public interface Mappable {

    Mappable mapFromCachedObject(K cachedObject);

    /**
     * In QueueItem this copies this object's values into cachedObject, not the reverse.
     */
    void mapCachedToThis(K cachedObject);

    Class<K> getMappedClass();

}
