/*
 * Records that an entity was viewed, as a Realm database row. The row holds the entity's id and
 * type, the screen it was seen on and the session id, all as strings. Every public getter and
 * setter passes through the matching realmGet$ or realmSet$ method, so a Realm-managed proxy can
 * serve or persist the values while an unmanaged instance just uses its fields.
 */
package uk.co.misatix.android.models.database;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.uk_co_misatix_android_models_database_CachedViewedEntityRealmProxyInterface;

public class CachedViewedEntity extends RealmObject implements uk_co_misatix_android_models_database_CachedViewedEntityRealmProxyInterface {

    //all the elements that will be needed when mapping the values
    private String entityID;
    private String entityType;
    private String screen;
    private String sessionID;

    /**
     * Only a managed proxy subclass passes the instanceof check and has its object context
     * injected, while a plain new instance skips it.
     */
    public CachedViewedEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getEntityID() {
        return realmGet$entityID();
    }

    public String getEntityType() {
        return realmGet$entityType();
    }

    public String getScreen() {
        return realmGet$screen();
    }

    public String getSessionID() {
        return realmGet$sessionID();
    }

    public void setEntityID(String str) {
        realmSet$entityID(str);
    }

    public void setEntityType(String str) {
        realmSet$entityType(str);
    }

    public void setScreen(String str) {
        realmSet$screen(str);
    }

    public void setSessionID(String str){
        realmSet$sessionID(str);
    }

    @Override
    public void realmSet$entityID(String entityID) {
        this.entityID = entityID;
    }

    @Override
    public void realmSet$entityType(String entityType) {
        this.entityType = entityType;
    }

    @Override
    public void realmSet$screen(String screen) {
        this.screen = screen;
    }

    @Override
    public void realmSet$sessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    /**
     * Unset fields read back as null on an unmanaged instance, since nothing here assigns
     * defaults.
     */
    @Override
    public String realmGet$entityID() {
        return this.entityID;
    }

    @Override
    public String realmGet$entityType() {
        return this.entityType;
    }

    @Override
    public String realmGet$screen() {
        return this.screen;
    }

    @Override
    public String realmGet$sessionID() {
        return this.sessionID;
    }
}
