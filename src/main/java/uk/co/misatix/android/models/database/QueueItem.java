package uk.co.misatix.android.models.database;

import io.realm.RealmObject;

public class QueueItem implements Mappable {

    //these are the fields for your model - this will be the class that you will work with and keep in memory
    private String key;
    private String value;

    /**
     * Leaves key and value null.
     */
    public QueueItem() {

    }

    public QueueItem(String someKey, String someValue) {
        key = someKey;
        value = someValue;
    }

    public String getKey() {
        return key;
    }

    /**
     * The raw Class return type satisfies Class<RealmObject> only with an unchecked warning.
     */
    @Override
    public Class getMappedClass() {
        //this is the class of the DB model
        return CachedQueueItem.class;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void mapCachedToThis(RealmObject cachedObject) {
        // Throws ClassCastException unless cachedObject is a CachedQueueItem. Values flow from
        // this object into the cache, so this object is never changed.
        CachedQueueItem typedCache = (CachedQueueItem) cachedObject;
        typedCache.setKey(key);
        typedCache.setValue(value);
    }

    @Override
    public QueueItem mapFromCachedObject(RealmObject cachedObject) {
        // Builds and returns a new QueueItem; this instance is left untouched.
        QueueItem mapped = new QueueItem();
        CachedQueueItem typedCache = (CachedQueueItem) cachedObject;
        mapped.key = typedCache.getKey();
        mapped.value = typedCache.getValue();
        //copy the values from the DB object
        //to the in-app data object
        return mapped;
    }
}
