/*
 * Maps a single string value to and from its cached database counterpart, CachedDummy.
 */
package uk.co.misatix.android.models;

import io.realm.RealmObject;

import uk.co.misatix.android.models.database.CachedDummy;
import uk.co.misatix.android.models.database.Mappable;

public class Dummy implements Mappable {

    public String someValue;

    public Dummy() {
    }

    public Dummy(String someValue) {
        this.someValue = someValue;
    }

    @Override
    public Class getMappedClass() {
        return CachedDummy.class;
    }

    @Override
    public void mapCachedToThis(RealmObject cachedObject) {
        ((CachedDummy) cachedObject).setSomeValue(someValue);
    }

    /**
     * Returns a new Dummy built from the cached value and leaves this one unchanged.
     */
    @Override
    public Mappable mapFromCachedObject(RealmObject cachedObject) {
        return new Dummy(((CachedDummy) cachedObject).getSomeValue());
    }
}
