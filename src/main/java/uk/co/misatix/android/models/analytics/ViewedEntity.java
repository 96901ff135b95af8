/*
 * Records that an entity of a given type was viewed on a screen during a session. It compares by
 * value over all four fields, and maps to and from a Realm CachedViewedEntity through the Mappable
 * methods.
 */
package uk.co.misatix.android.models.analytics;

import io.realm.RealmObject;

import java.io.Serializable;
import java.util.UUID;

import uk.co.misatix.android.models.database.CachedViewedEntity;
import uk.co.misatix.android.models.database.Mappable;

public class ViewedEntity implements Serializable, Mappable {

    private String entityType;
    private UUID entityID;
    private String screen;
    private UUID sessionID;

    /**
     * Leaves every field null; mapFromCachedObject then fills the fields directly.
     */
    public ViewedEntity() { }

    public ViewedEntity(String entityType, UUID entityID, String screen, UUID sessionID) {
        this.entityType = entityType;
        this.entityID = entityID;
        this.screen = screen;
        this.sessionID = sessionID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ViewedEntity.class != o.getClass()) return false;

        ViewedEntity that = (ViewedEntity) o;

        // Calls equals on this object's fields, so each must be non-null, and all four must match
        // for equality.
        if (!entityType.equals(that.entityType)) return false;
        if (!entityID.equals(that.entityID)) return false;
        if (!screen.equals(that.screen)) return false;
        return sessionID.equals(that.sessionID);

    }

    public UUID getEntityID() {
        return entityID;
    }

    @Override
    public Class getMappedClass() {
        return CachedViewedEntity.class;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the usual multiply-by-31 scheme, so equal
        // objects hash alike; any null field throws NullPointerException.
        int result = entityType.hashCode();
        result = 31 * result + entityID.hashCode();
        result = 31 * result + screen.hashCode();
        result = 31 * result + sessionID.hashCode();
        return result;
    }

    /**
     * Copies this object's fields into the given CachedViewedEntity, storing the UUIDs as strings
     * or null.
     */
    @Override
    public void mapCachedToThis(RealmObject object) {
        CachedViewedEntity cachedObject = (CachedViewedEntity) object;

        cachedObject.setEntityType(entityType);
        cachedObject.setEntityID((entityID != null) ? entityID.toString() : null);
        cachedObject.setScreen(screen);
        cachedObject.setSessionID((sessionID != null) ? sessionID.toString() : null);
    }

    @Override
    public String toString() {
        // Omits sessionID, so two entries that differ only by session print the same.
        return String.format("entityType: %s, entityID: %s, screen: %s", entityType, entityID, screen);
    }

    /**
     * Builds a new ViewedEntity and leaves this one unchanged; id strings stored as null come back
     * as null UUIDs.
     */
    @Override
    public ViewedEntity mapFromCachedObject(RealmObject object) {

        CachedViewedEntity cachedObject = (CachedViewedEntity) object;

        ViewedEntity viewedEntity = new ViewedEntity();

        viewedEntity.entityType = cachedObject.getEntityType();
        viewedEntity.entityID = (cachedObject.getEntityID() != null) ? UUID.fromString(cachedObject.getEntityID()) : null;
        viewedEntity.screen = cachedObject.getScreen();
        viewedEntity.sessionID = (cachedObject.getSessionID() != null) ? UUID.fromString(cachedObject.getSessionID()) : null;

        return viewedEntity;
    }
}
