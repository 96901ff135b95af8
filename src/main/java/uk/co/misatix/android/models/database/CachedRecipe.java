/*
 * Stores a recipe's id, name and image URL as a Realm database row. It offers both an all-fields
 * constructor and the no-argument one Realm needs. Every public get and set goes through the
 * realmGet$ or realmSet$ method, so a managed proxy can serve the stored values.
 */
package uk.co.misatix.android.models.database;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.uk_co_misatix_android_models_database_CachedRecipeRealmProxyInterface;

public class CachedRecipe extends RealmObject implements uk_co_misatix_android_models_database_CachedRecipeRealmProxyInterface {

    //all the elements that will be needed when mapping the values
    private String id;
    private String name;
    private String imageURL;

    /**
     * Writes through realmSet$ rather than the fields, so the values land where the getters read
     * them. Passing null for any argument just leaves that field null.
     */
    public CachedRecipe(String id, String name, String imageURL) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$name(name);
        realmSet$imageURL(imageURL);
    }

    public String getId() {
        return realmGet$id();
    }

    public String getImageURL() {
        return realmGet$imageURL();
    }

    public String getName() {
        return realmGet$name();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setImageURL(String imageURL) {
        realmSet$imageURL(imageURL);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * This is the no-argument constructor used when Realm builds instances itself.
     */
    public CachedRecipe() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$imageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$imageURL() {
        return this.imageURL;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }
}
