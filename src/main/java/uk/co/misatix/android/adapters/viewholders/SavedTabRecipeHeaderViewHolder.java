/*
 * Shows a suggested-recipe section header, with its title and subtitle taken from the given info
 * object.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.savedevent.SuggestedRecipeInfo;

public class SavedTabRecipeHeaderViewHolder extends BaseViewHolder {
    @BindView(R.id.textview_saved_tab_recipe_title)
    TextView titleTV;

    @BindView(R.id.textview_saved_tab_recipe_subtitle)
    TextView subTitleTV;

    public SavedTabRecipeHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public static SavedTabRecipeHeaderViewHolder inflate(ViewGroup parent) {
        return new SavedTabRecipeHeaderViewHolder(getContentView(R.layout.header_saved_tab_recipe_header, parent));
    }

    /**
     * Reads the public title and subTitle fields directly. A null recipeInfo throws
     * NullPointerException on the first line, before either view is set.
     */
    public void setupView(SuggestedRecipeInfo recipeInfo) {
        titleTV.setText(recipeInfo.title);
        subTitleTV.setText(recipeInfo.subTitle);
    }
}
