/*
 * Declares, as Realm generates for a model, one realmSet$ and one realmGet$ accessor for each of
 * the 22 stored fields, all strings except the double latitude and longitude.
 */
package io.realm;

/**
 * Stands in for the interface that Realm's annotation processor generates for
 * uk.co.misatix.android.models.database.CachedAnalyticsEvent: one realmGet$/realmSet$ accessor per stored field.
 */
public interface uk_co_misatix_android_models_database_CachedAnalyticsEventRealmProxyInterface {
    void realmSet$action(String action);
    void realmSet$ageRanges(String ageRanges);
    void realmSet$appVersion(String appVersion);
    void realmSet$appBuild(String appBuild);
    void realmSet$category(String category);
    void realmSet$date(String date);
    void realmSet$deviceModel(String deviceModel);
    void realmSet$entityID(String entityID);
    void realmSet$extra(String extra);
    void realmSet$id(String id);
    void realmSet$label(String label);
    void realmSet$latitude(double latitude);
    void realmSet$longitude(double longitude);
    void realmSet$orderPosition(String orderPosition);
    void realmSet$orderType(String orderType);
    void realmSet$referer(String referer);
    void realmSet$screenName(String screenName);
    void realmSet$searchQuery(String searchQuery);
    void realmSet$sessionID(String uuid);
    void realmSet$systemType(String systemType);
    void realmSet$systemVersion(String systemVersion);
    void realmSet$userID(String userID);
    String realmGet$action();
    String realmGet$ageRanges();
    String realmGet$appVersion();
    String realmGet$appBuild();
    String realmGet$category();
    String realmGet$date();
    String realmGet$deviceModel();
    String realmGet$entityID();
    String realmGet$extra();
    String realmGet$id();
    String realmGet$label();
    double realmGet$latitude();
    double realmGet$longitude();
    String realmGet$orderPosition();
    String realmGet$orderType();
    String realmGet$referer();
    String realmGet$screenName();
    String realmGet$searchQuery();
    String realmGet$sessionID();
    String realmGet$systemType();
    String realmGet$systemVersion();
    String realmGet$userID();
}
