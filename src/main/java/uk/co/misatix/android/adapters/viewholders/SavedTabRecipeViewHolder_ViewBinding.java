/*
 * Binds the recipe image view and title text view from the source view at construction and
 * releases both on unbind. unbind may run only once and throws IllegalStateException after that.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class SavedTabRecipeViewHolder_ViewBinding implements Unbinder {
    private SavedTabRecipeViewHolder target;

    public SavedTabRecipeViewHolder_ViewBinding(SavedTabRecipeViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the view is absent or has the wrong type, so a layout lacking
        // either id fails here rather than later.
        target.backgroundIV = Utils.findRequiredViewAsType(source, R.id.imageview_saved_tab_recipe, "field 'backgroundIV'", ImageView.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.textview_saved_tab_recipe_title, "field 'titleTV'", TextView.class);
    }

    @Override
    public void unbind() {
        SavedTabRecipeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundIV = null;
        target.titleTV = null;
    }
}
