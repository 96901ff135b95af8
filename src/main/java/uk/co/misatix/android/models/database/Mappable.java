/*
 * Contract for in-memory models copying their values to and from Realm database objects.
 */
package uk.co.misatix.android.models.database;

import io.realm.RealmObject;

public interface Mappable {

    Mappable mapFromCachedObject(RealmObject cachedObject);

    void mapCachedToThis(RealmObject cachedObject);

    Class<RealmObject> getMappedClass();

}
