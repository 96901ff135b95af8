/*
 * Serializable record of a suggested recipe whose fields are all strings.
 */
package uk.co.misatix.android.models.savedevent;

import java.io.Serializable;

public class SuggestedRecipe implements Serializable {
    public String id;
    public String imageURL;
    public String name;
    public String type;
}
