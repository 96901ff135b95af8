/*
 * Holds one analytics event as a Realm database row. The row records identifiers, device and app
 * details, the screen and referrer, a category, action and label triple, search and order details,
 * a location and a date. Every value is a nullable String except the two coordinates. Callers use
 * the plain get and set methods, which route every read and write through the matching realmGet$
 * or realmSet$ method. A Realm-managed proxy subclass can redirect those to the stored row, while
 * an unmanaged instance just uses its own fields.
 */
package uk.co.misatix.android.models.database;

import io.realm.RealmObject;
import io.realm.uk_co_misatix_android_models_database_CachedAnalyticsEventRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Implementing the proxy interface obliges the class to provide a realmGet$ and a realmSet$ method
 * for every persisted field, which is why each field below has both.
 */
public class CachedAnalyticsEvent extends RealmObject implements uk_co_misatix_android_models_database_CachedAnalyticsEventRealmProxyInterface {

    //all the elements that will be needed when mapping the values
    //don't delete anything from here, even if it seems useless - this will break the ORM
    private String id;
    private String entityID;
    private String extra;
    /**
     * Kept as a String rather than a number, so Realm sorts or compares it as text, where "10"
     * comes before "9".
     */
    private String orderPosition;
    /**
     * The coordinates are primitive doubles, so an event whose location was never set stores 0.0
     * for each rather than null, unlike the String fields.
     */
    private double latitude;
    private double longitude;
    private String screenName;
    private String referer;
    private String systemVersion;
    private String deviceModel;
    /**
     * The session id is a plain String with no link to other rows, so grouping events by session
     * means matching this text exactly.
     */
    private String sessionID;
    private String userID;
    private String systemType;
    private String category;
    private String action;
    private String label;
    private String searchQuery;
    private String orderType;
    private String ageRanges;
    private String appVersion;
    private String appBuild;
    /**
     * The date is also text, so any ordering on it follows string comparison, not time.
     */
    private String date;

    /**
     * Realm needs this public no-argument constructor. A plain new CachedAnalyticsEvent() fails
     * the instanceof check, so only a managed proxy subclass gets its object context injected
     * before any accessor runs.
     */
    public CachedAnalyticsEvent() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Every public getter reads through its realmGet$ method rather than the field. A managed
     * proxy that overrides realmGet$ returns the stored row's value, while an unmanaged object
     * returns the Java field.
     */
    public String getAction() {
        return realmGet$action();
    }

    public String getAgeRanges() {
        return realmGet$ageRanges();
    }

    public String getAppVersion() {
        return realmGet$appVersion();
    }

    public String getAppBuild() {
        return realmGet$appBuild();
    }

    public String getCategory() {
        return realmGet$category();
    }

    public String getDate() {
        return realmGet$date();
    }

    public String getDeviceModel() {
        return realmGet$deviceModel();
    }

    public String getEntityID() {
        return realmGet$entityID();
    }

    public String getExtra() {
        return realmGet$extra();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getLabel() {
        return realmGet$label();
    }

    /**
     * On an unmanaged event whose latitude was never set, this returns 0.0.
     */
    public double getLatitude() {
        return realmGet$latitude();
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public String getOrderPosition() {
        return realmGet$orderPosition();
    }

    public String getOrderType() {
        return realmGet$orderType();
    }

    public String getReferer() {
        return realmGet$referer();
    }

    public String getScreenName() {
        return realmGet$screenName();
    }

    public String getSearchQuery() {
        return realmGet$searchQuery();
    }

    public String getSessionID() {
        return realmGet$sessionID();
    }

    public String getSystemType() {
        return realmGet$systemType();
    }

    public String getSystemVersion() {
        return realmGet$systemVersion();
    }

    public String getUserID() {
        return realmGet$userID();
    }

    /**
     * Every public setter writes through realmSet$. On a managed object Realm only accepts such
     * writes inside a write transaction, while an unmanaged object just stores the value in the
     * field.
     */
    public void setAction(String str) {
        realmSet$action(str);
    }

    public void setAgeRanges(String str) {
        realmSet$ageRanges(str);
    }

    public void setAppVersion(String str) {
        realmSet$appVersion(str);
    }

    public void setAppBuild(String str) {
        realmSet$appBuild(str);
    }

    public void setCategory(String str) {
        realmSet$category(str);
    }

    public void setDate(String str) {
        realmSet$date(str);
    }

    public void setDeviceModel(String str) {
        realmSet$deviceModel(str);
    }

    public void setEntityID(String str) {
        realmSet$entityID(str);
    }

    public void setExtra(String str) {
        realmSet$extra(str);
    }

    /**
     * Whatever String is passed, including null or empty, is stored unchanged, since this method
     * does no validation.
     */
    public void setId(String str) {
        realmSet$id(str);
    }

    public void setLabel(String str) {
        realmSet$label(str);
    }

    /**
     * No range check is made, so any double, including NaN or values beyond ±90, is stored as
     * given.
     */
    public void setLatitude(double value) {
        realmSet$latitude(value);
    }

    public void setLongitude(double value) {
        realmSet$longitude(value);
    }

    public void setOrderPosition(String str) {
        realmSet$orderPosition(str);
    }

    public void setOrderType(String str) {
        realmSet$orderType(str);
    }

    public void setReferer(String str) {
        realmSet$referer(str);
    }

    public void setScreenName(String str) {
        realmSet$screenName(str);
    }

    public void setSearchQuery(String str) {
        realmSet$searchQuery(str);
    }

    public void setSessionID(String str) {
        realmSet$sessionID(str);
    }

    public void setSystemType(String str) {
        realmSet$systemType(str);
    }

    public void setSystemVersion(String str) {
        realmSet$systemVersion(str);
    }

    public void setUserID(String str) {
        realmSet$userID(str);
    }

    /**
     * The realmSet$ bodies only assign the field. They serve unmanaged instances, and a managed
     * proxy subclass replaces them to write to the database.
     */
    @Override
    public void realmSet$action(String action) {
        this.action = action;
    }

    @Override
    public void realmSet$ageRanges(String ageRanges) {
        this.ageRanges = ageRanges;
    }

    @Override
    public void realmSet$appVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public void realmSet$appBuild(String appBuild) {
        this.appBuild = appBuild;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$deviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public void realmSet$entityID(String entityID) {
        this.entityID = entityID;
    }

    @Override
    public void realmSet$extra(String extra) {
        this.extra = extra;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$orderPosition(String orderPosition) {
        this.orderPosition = orderPosition;
    }

    @Override
    public void realmSet$orderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public void realmSet$referer(String referer) {
        this.referer = referer;
    }

    @Override
    public void realmSet$screenName(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public void realmSet$searchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * The parameter is named uuid but is stored as the session id, and nothing here checks its
     * format.
     */
    @Override
    public void realmSet$sessionID(String uuid) {
        this.sessionID = uuid;
    }

    @Override
    public void realmSet$systemType(String systemType) {
        this.systemType = systemType;
    }

    @Override
    public void realmSet$systemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    @Override
    public void realmSet$userID(String userID) {
        this.userID = userID;
    }

    /**
     * The realmGet$ bodies return the raw field, so any String never set reads back as null on an
     * unmanaged instance.
     */
    @Override
    public String realmGet$action() {
        return this.action;
    }

    @Override
    public String realmGet$ageRanges() {
        return this.ageRanges;
    }

    @Override
    public String realmGet$appVersion() {
        return this.appVersion;
    }

    @Override
    public String realmGet$appBuild() {
        return this.appBuild;
    }

    @Override
    public String realmGet$category() {
        return this.category;
    }

    @Override
    public String realmGet$date() {
        return this.date;
    }

    @Override
    public String realmGet$deviceModel() {
        return this.deviceModel;
    }

    @Override
    public String realmGet$entityID() {
        return this.entityID;
    }

    @Override
    public String realmGet$extra() {
        return this.extra;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$label() {
        return this.label;
    }

    /**
     * This has a primitive return, so a location never set reads as 0.0, never null.
     */
    @Override
    public double realmGet$latitude() {
        return this.latitude;
    }

    @Override
    public double realmGet$longitude() {
        return this.longitude;
    }

    @Override
    public String realmGet$orderPosition() {
        return this.orderPosition;
    }

    @Override
    public String realmGet$orderType() {
        return this.orderType;
    }

    @Override
    public String realmGet$referer() {
        return this.referer;
    }

    @Override
    public String realmGet$screenName() {
        return this.screenName;
    }

    @Override
    public String realmGet$searchQuery() {
        return this.searchQuery;
    }

    @Override
    public String realmGet$sessionID() {
        return this.sessionID;
    }

    @Override
    public String realmGet$systemType() {
        return this.systemType;
    }

    @Override
    public String realmGet$systemVersion() {
        return this.systemVersion;
    }

    /**
     * Like the other realmGet$ methods, this is what its public getter delegates to, so changing
     * it changes what callers of getUserID see.
     */
    @Override
    public String realmGet$userID() {
        return this.userID;
    }
}
