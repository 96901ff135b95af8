package io.realm;

/**
 * Stands in for the interface that Realm's annotation processor generates for
 * uk.co.misatix.android.models.database.CachedViewedEntity: one realmGet$/realmSet$ accessor per stored field.
 */
public interface uk_co_misatix_android_models_database_CachedViewedEntityRealmProxyInterface {
    void realmSet$entityID(String entityID);
    void realmSet$entityType(String entityType);
    void realmSet$screen(String screen);
    void realmSet$sessionID(String sessionID);
    String realmGet$entityID();
    String realmGet$entityType();
    String realmGet$screen();
    String realmGet$sessionID();
}
