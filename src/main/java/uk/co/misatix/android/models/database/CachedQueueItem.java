package uk.co.misatix.android.models.database;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.uk_co_misatix_android_models_database_CachedQueueItemRealmProxyInterface;

/**
 * Stored form of QueueItem, whose mapping methods cast to this class. Key and value are free text
 * and may be null, and nothing here keeps keys unique.
 */
public class CachedQueueItem extends RealmObject implements uk_co_misatix_android_models_database_CachedQueueItemRealmProxyInterface {

    //all the elements that will be needed when mapping the values
    //don't delete anything from here, even if it seems useless - this will break the ORM
    private String key;
    private String value;

    public CachedQueueItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setKey(String str) {
        realmSet$key(str);
    }

    public void setValue(String str) {
        realmSet$value(str);
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

    @Override
    public String realmGet$key() {
        return this.key;
    }

    @Override
    public String realmGet$value() {
        return this.value;
    }
}
