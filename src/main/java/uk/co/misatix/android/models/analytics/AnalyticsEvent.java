/*
 * Records one analytics event, either a screen view or an action, and converts it to and from a
 * Realm CachedAnalyticsEvent through the Mappable methods. Builder is the usual entry point: build
 * calls the Context constructor, which stamps a random id, the current time, user and session ids,
 * app and device details and the selected ages. It then copies the caller's category, action,
 * label, screen, entity, ordering, search, extra and location onto the event. Identity rests on id
 * alone, and toString picks its screen or action format by whether screenName is set.
 */
package uk.co.misatix.android.models.analytics;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import io.realm.RealmObject;

import java.io.Serializable;
import java.util.UUID;

import org.joda.time.DateTime;

import uk.co.misatix.android.models.database.CachedAnalyticsEvent;
import uk.co.misatix.android.models.database.Mappable;
import uk.co.misatix.android.models.user.AgeChoice;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Apps;
import uk.co.misatix.android.util.Dates;

public class AnalyticsEvent implements Serializable , Mappable {

    /**
     * Set only by the Context constructor or from the cache; equals and hashCode use it alone, so
     * hashCode needs it non-null.
     */
    public UUID id;
    public UUID entityID;
    public UUID sessionID;
    public UUID userID;
    /**
     * Holds the creation time already encoded as text by Dates.encodeDateTime, not as a DateTime.
     */
    public String date;
    public String screenName;
    public String action;
    public String category;
    public String label;
    public String ageRanges;
    public String appVersion;
    public String appBuild;
    public String deviceModel;
    public String systemType;
    public String systemVersion;
    public String referer;
    public String orderPosition;
    public String orderType;
    public String searchQuery;
    public String inboundURL;
    public String extra;
    public double latitude;
    public double longitude;

    /**
     * Leaves every field null or zero; mapFromCachedObject uses it so that cached values are
     * restored rather than recomputed.
     */
    public AnalyticsEvent(){    }

    public AnalyticsEvent(final Context context){
        this.id = UUID.randomUUID();

        User user = User.from(context);
        // userID stays null when no user is stored or the user has no id.
        if (user != null && user.id != null)
            this.userID = user.id;

        this.date = Dates.encodeDateTime(new DateTime(), true);

        Apps.Version hoopVersion = Apps.getHoopVersion(context);
        // appVersion and appBuild stay null if the version lookup returns null.
        if (hoopVersion != null) {
            this.appVersion = hoopVersion.name;
            this.appBuild = hoopVersion.code;
        }
        this.deviceModel = Build.MODEL;
        this.systemType = "Android";
        this.systemVersion = Build.VERSION.RELEASE;

        this.sessionID = User.getSessionID(context);

        // ageRanges keeps the stored selection string as is, or stays null when there is none.
        String ageChoice = AgeChoice.loadSelectedAges(context);
        if (ageChoice != null)
            this.ageRanges = ageChoice;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the exact-class test, a subclass instance never equals an AnalyticsEvent.
        if (o == null || AnalyticsEvent.class != o.getClass()) return false;

        AnalyticsEvent that = (AnalyticsEvent) o;

        // Two distinct events whose ids are both null compare unequal; in that case only the same
        // instance matches.
        if (id != null) return id.equals(that.id);

        return false;
    }

    @Override
    public Class getMappedClass() {
        return CachedAnalyticsEvent.class;
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when id is null, for example on an event read from a cache
        // row that has no id.
        return id.hashCode();
    }

    /**
     * Copies this event's fields into the given object, storing each UUID as its string form or
     * null. The argument must be a CachedAnalyticsEvent, or the cast throws ClassCastException.
     */
    @Override
    public void mapCachedToThis(RealmObject e) {
        CachedAnalyticsEvent cachedObject = (CachedAnalyticsEvent) e;

        cachedObject.setId((id != null) ? id.toString() : null);

        cachedObject.setEntityID((entityID != null) ? entityID.toString() : null);
        cachedObject.setSessionID((sessionID != null) ? sessionID.toString() : null);
        cachedObject.setUserID((userID != null) ? userID.toString() : null);

        cachedObject.setDate(date);
        cachedObject.setScreenName(screenName);

        cachedObject.setAction(action);
        cachedObject.setCategory(category);
        cachedObject.setLabel(label);

        cachedObject.setAgeRanges(ageRanges);
        cachedObject.setAppVersion(appVersion);
        cachedObject.setAppBuild(appBuild);
        cachedObject.setDeviceModel(deviceModel);
        cachedObject.setSystemType(systemType);
        cachedObject.setSystemVersion(systemVersion);

        cachedObject.setReferer(referer);

        cachedObject.setOrderPosition(orderPosition);
        cachedObject.setOrderType(orderType);

        cachedObject.setSearchQuery(searchQuery);
        cachedObject.setLatitude(latitude);
        cachedObject.setLongitude(longitude);

        cachedObject.setExtra(extra);
    }

    @Override
    public String toString() {
        // A non-null screenName selects the [SCR] format. Otherwise the [ACT] format adds
        // category, action and ordering, plus a Label part only when label is set. entityID shows
        // as its first four characters, so 3f2a9c10-… prints 3f2a, or as !E_ID when null.
        if (this.screenName != null)
            return String.format("[SCR] %s - UUID: %s - Referer: %s",
                    this.screenName,
                    (this.entityID == null) ? "!E_ID" : this.entityID.toString().substring(0, 4),
                    this.referer);
        else
            return String.format("[ACT] Category: %s - Action: %s%s - UUID: %s - OrderPosition: %s - OrderType: %s - Referer: %s",
                    this.category,
                    this.action,
                    (this.label != null) ? (" - Label: " + this.label) : "",
                    (this.entityID == null) ? "!E_ID" : this.entityID.toString().substring(0, 4),
                    this.orderPosition,
                    this.orderType,
                    this.referer);
    }

    /**
     * Lists the fields with their full values, unlike toString, which shortens the entity id.
     */
    public String verbose() {
        return "AnalyticsEvent{" +
                "id=" + id +
                ", entityID=" + entityID +
                ", sessionID=" + sessionID +
                ", userID=" + userID +
                ", date='" + date + '\'' +
                ", screenName='" + screenName + '\'' +
                ", action='" + action + '\'' +
                ", category='" + category + '\'' +
                ", label='" + label + '\'' +
                ", ageRanges='" + ageRanges + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", systemType='" + systemType + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", referer='" + referer + '\'' +
                ", orderPosition='" + orderPosition + '\'' +
                ", orderType='" + orderType + '\'' +
                ", searchQuery='" + searchQuery + '\'' +
                ", extra='" + extra + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    /**
     * Returns a new event built from the given CachedAnalyticsEvent and leaves this one untouched;
     * UUID.fromString throws IllegalArgumentException if a stored id string is malformed.
     */
    @Override
    public AnalyticsEvent mapFromCachedObject(RealmObject object) {

        CachedAnalyticsEvent cachedObject = (CachedAnalyticsEvent) object;

        AnalyticsEvent event = new AnalyticsEvent();

        event.id = (cachedObject.getId() != null) ? UUID.fromString(cachedObject.getId()) : null;
        event.entityID = (cachedObject.getEntityID() != null) ? UUID.fromString(cachedObject.getEntityID()) : null;
        event.sessionID = (cachedObject.getSessionID() != null) ? UUID.fromString(cachedObject.getSessionID()) : null;
        event.userID = (cachedObject.getUserID() != null) ? UUID.fromString(cachedObject.getUserID()) : null;
        event.date = cachedObject.getDate();

        event.screenName = cachedObject.getScreenName();

        event.action = cachedObject.getAction();
        event.category = cachedObject.getCategory();
        event.label = cachedObject.getLabel();

        event.ageRanges = cachedObject.getAgeRanges();
        event.appVersion = cachedObject.getAppVersion();
        event.appBuild = cachedObject.getAppBuild();
        event.deviceModel = cachedObject.getDeviceModel();
        event.systemType = cachedObject.getSystemType();
        event.systemVersion = cachedObject.getSystemVersion();

        event.referer = cachedObject.getReferer();

        event.orderPosition = cachedObject.getOrderPosition();
        event.orderType = cachedObject.getOrderType();

        event.searchQuery = cachedObject.getSearchQuery();
        event.latitude = cachedObject.getLatitude();
        event.longitude = cachedObject.getLongitude();

        event.extra = cachedObject.getExtra();

        return event;
    }

    /**
     * Collects optional event fields, and anything never set stays null on the built event. Some
     * fields are public and can be assigned directly instead of through the setters.
     */
    public static class Builder {
        private Context context;
        private UUID entityID;
        private String category;
        private String action;
        private String label;
        public Location location;
        public String referer;
        public String screenName;
        public String orderPosition;
        public String orderType;
        public String searchQuery;
        private String extra;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call runs the Context constructor, so every built event gets a fresh id and
         * timestamp, even from the same Builder.
         */
        public AnalyticsEvent build() {
            AnalyticsEvent event = new AnalyticsEvent(context);

            event.category = category;
            event.action = action;
            event.label = label;

            event.screenName = screenName;
            event.entityID = entityID;

            event.referer = referer;

            event.orderPosition = orderPosition;
            event.orderType = orderType;

            event.searchQuery = searchQuery;

            event.extra = extra;

            // Without a location, the primitive coordinates keep their 0.0 default.
            if (location != null) {
                event.latitude = location.getLatitude();
                event.longitude = location.getLongitude();
            }

            return event;
        }

        public Builder setEntityID(UUID entityID) {
            this.entityID = entityID;

            return this;
        }

        /**
         * Leaves extra unchanged, so a value set by an earlier four-argument call survives.
         */
        public Builder setEventFields(String category, String action, String label) {
            this.category = category;
            this.action = action;
            this.label = label;

            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;

            return this;
        }

        public Builder setOrderPosition(String orderPosition) {
            this.orderPosition = orderPosition;

            return this;
        }

        public Builder setOrderType(String orderType) {
            this.orderType = orderType;

            return this;
        }

        public Builder setReferer(String referer) {
            this.referer = referer;

            return this;
        }

        public Builder setScreenName(String screenName) {
            this.screenName = screenName;

            return this;
        }

        public Builder setSearchQuery(String searchQuery) {
            this.searchQuery = searchQuery;

            return this;
        }

        /**
         * Delegates the three shared fields, then also sets extra.
         */
        public Builder setEventFields(String category, String action, String label, String extra) {
            setEventFields(category, action, label);

            this.extra = extra;

            return this;
        }
    }
}
