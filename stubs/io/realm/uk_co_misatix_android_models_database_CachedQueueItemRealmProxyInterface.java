package io.realm;

/**
 * Stands in for the interface that Realm's annotation processor generates for
 * uk.co.misatix.android.models.database.CachedQueueItem: one realmGet$/realmSet$ accessor per stored field.
 */
public interface uk_co_misatix_android_models_database_CachedQueueItemRealmProxyInterface {
    void realmSet$key(String key);
    void realmSet$value(String value);
    String realmGet$key();
    String realmGet$value();
}
