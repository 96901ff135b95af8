package io.realm;

/**
 * Stands in for the interface that Realm's annotation processor generates for
 * uk.co.misatix.android.models.database.CachedDummy: one realmGet$/realmSet$ accessor per stored field.
 */
public interface uk_co_misatix_android_models_database_CachedDummyRealmProxyInterface {
    String realmGet$someValue();
    void realmSet$someValue(String someValue);
}
