package io.realm;

/**
 * Stands in for the interface that Realm's annotation processor generates for
 * uk.co.misatix.android.models.database.CachedRecipe: one realmGet$/realmSet$ accessor per stored field.
 */
public interface uk_co_misatix_android_models_database_CachedRecipeRealmProxyInterface {
    void realmSet$id(String id);
    void realmSet$name(String name);
    void realmSet$imageURL(String imageURL);
    String realmGet$id();
    String realmGet$imageURL();
    String realmGet$name();
}
