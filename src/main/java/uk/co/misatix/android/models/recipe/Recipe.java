/*
 * Holds a recipe's id, name, image URL, message and two flags, and maps it to and from the
 * CachedRecipe Realm object used for storage. getMappedClass names the cached type,
 * mapCachedToThis writes this recipe into a given cached object, and mapFromCachedObject builds a
 * fresh Recipe from one.
 */
package uk.co.misatix.android.models.recipe;

import io.realm.RealmObject;

import java.io.Serializable;
import java.util.UUID;

import uk.co.misatix.android.models.database.CachedRecipe;
import uk.co.misatix.android.models.database.Mappable;

public class Recipe implements Serializable, Mappable {
    public UUID id;
    public String name;
    public String imageURL;
    public String message;
    public boolean weekendRecipe;
    public boolean sendRecipe;

    public Recipe() {
    }

    public Recipe(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // The id and name of both recipes must be non-null here; name and imageURL match ignoring
        // case, and two missing images match.
        if (!(o instanceof Recipe))
            return false;
        Recipe other = (Recipe) o;
        if (!other.id.equals(this.id))
            return false;
        if (!other.name.equalsIgnoreCase(this.name))
            return false;
        if (other.imageURL == null ? this.imageURL != null : !other.imageURL.equalsIgnoreCase(this.imageURL))
            return false;

        return true;
    }

    /**
     * Hashes the id alone, so two recipes that equals accepts always share a hash; a null id gives
     * 0.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public Class getMappedClass() {
        return CachedRecipe.class;
    }

    @Override
    public void mapCachedToThis(RealmObject cachedObject) {
        // The argument must be a CachedRecipe or the cast throws ClassCastException, and id must
        // be non-null since its string form is stored.
        CachedRecipe cachedRecipe = (CachedRecipe) cachedObject;

        cachedRecipe.setImageURL(imageURL);
        cachedRecipe.setName(name);
        cachedRecipe.setId(id.toString());
    }

    @Override
    public Recipe mapFromCachedObject(RealmObject cachedObject) {
        CachedRecipe cachedRecipe = (CachedRecipe) cachedObject;

        // Only id, name and imageURL are restored; message and both flags keep their defaults of
        // null and false.
        Recipe recipe = new Recipe();
        // The stored id must be a valid UUID string, or UUID.fromString throws
        // IllegalArgumentException.
        recipe.id = UUID.fromString(cachedRecipe.getId());
        recipe.name = cachedRecipe.getName();
        recipe.imageURL = cachedRecipe.getImageURL();

        return recipe;
    }
}
