/*
 * Binds the recipe header's title and subtitle TextViews from the source view when constructed. On
 * unbind it clears both so the holder no longer references them; a second unbind throws
 * IllegalStateException.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class SavedTabRecipeHeaderViewHolder_ViewBinding implements Unbinder {
    private SavedTabRecipeHeaderViewHolder target;

    public SavedTabRecipeHeaderViewHolder_ViewBinding(SavedTabRecipeHeaderViewHolder target, View source) {
        this.target = target;

        // Throws if either id is absent under source or the view found is not a TextView.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.textview_saved_tab_recipe_title, "field 'titleTV'", TextView.class);
        target.subTitleTV = Utils.findRequiredViewAsType(source, R.id.textview_saved_tab_recipe_subtitle, "field 'subTitleTV'", TextView.class);
    }

    @Override
    public void unbind() {
        SavedTabRecipeHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.subTitleTV = null;
    }
}
