/*
 * Holds a title and subtitle pair, both set through the constructor.
 */
package uk.co.misatix.android.models.savedevent;

public class SuggestedRecipeInfo {
    public String title;
    public String subTitle;

    public SuggestedRecipeInfo(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }
}
