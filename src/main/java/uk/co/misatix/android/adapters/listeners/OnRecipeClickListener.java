/*
 * A single callback that hands the implementer the clicked Recipe.
 */
package uk.co.misatix.android.adapters.listeners;

import uk.co.misatix.android.models.recipe.Recipe;

public interface OnRecipeClickListener {
    void onRecipeClick(Recipe recipe);
}
