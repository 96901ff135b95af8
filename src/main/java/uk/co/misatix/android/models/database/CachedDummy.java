package uk.co.misatix.android.models.database;

import io.realm.RealmObject;
import io.realm.uk_co_misatix_android_models_database_CachedDummyRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import uk.co.misatix.android.models.Dummy;

/**
 * Contains the <i>DB</i> version of the Dummy object
 */
public class CachedDummy extends RealmObject implements uk_co_misatix_android_models_database_CachedDummyRealmProxyInterface {
    //all the elements that will be needed when mapping the values
    private String someValue;

    /**
     * Constructor for the object. Maps the fields from @see uk.co.misatix.android.models.Dummy
     * @param modelObject - the model object to copy the values from
     */
    public CachedDummy(Dummy modelObject) {
        // Same guard as in the no-argument constructor; it runs before the value below is copied.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Throws NullPointerException when modelObject is null, while a null someValue is copied
        // as null. Going through realmSet$ means an override of it receives the value.
        realmSet$someValue(modelObject.someValue);
    }

    //all the getters boilerplate
    public String getSomeValue() {
        return realmGet$someValue();
    }

    public void setSomeValue(String str) {
        realmSet$someValue(str);
    }

    public CachedDummy() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$someValue() {
        return this.someValue;
    }

    @Override
    public void realmSet$someValue(String someValue) {
        this.someValue = someValue;
    }
}
