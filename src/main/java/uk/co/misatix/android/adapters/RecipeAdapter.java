/*
 * Loads a recipe's events page by page through the API and turns each response into the flat item
 * list the list adapter shows. createDataCall builds the request from the recipe id, the paging
 * window, sort settings, the saved age choices and the filters. processResponse then expands each
 * returned card into display items and drops share or recommend cards depending on stored
 * preferences.
 */
package uk.co.misatix.android.adapters;

import android.content.Context;

import java.util.List;

import retrofit2.Call;

import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.responses.CardsParser;
import uk.co.misatix.android.api.responses.RecipeEventsResponse;
import uk.co.misatix.android.models.cards.MultiPurposeCard;
import uk.co.misatix.android.models.cards.UtilityCard;
import uk.co.misatix.android.models.recipe.Recipe;
import uk.co.misatix.android.models.search.EventFilters;
import uk.co.misatix.android.models.user.AgeChoice;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Preferences;

public class RecipeAdapter extends ListAdapter<RecipeEventsResponse> {
    private Recipe recipe;

    public RecipeAdapter(Recipe recipe) {
        this.recipe = recipe;
    }

    @Override
    protected Call<RecipeEventsResponse> createDataCall(Context context, String sortBy, String sortOrder, EventFilters filters, int offset, int rows) {
        User.DistanceUnit distanceUnit = User.getDistanceUnit(context);
        return API.Creator.create(context).listRecipeEvents(recipe.id.toString(), offset, rows, sortBy, sortOrder, AgeChoice.loadSelectedAges(context), filters.toMap(distanceUnit, null, currentFilters));
    }

    @Override
    protected void processResponse(final RecipeEventsResponse response, List<Object> items) {
        // A weekend recipe gets a utility card ahead of the parsed cards, and it is added again on
        // every response processed.
        if(recipe.weekendRecipe){
            items.add(new UtilityCard(10));
        }
        for(Object baseCard:response.getCards()) {
            items.addAll(CardsParser.activityCardsFromJson(baseCard));

            // This check sits inside the card loop, so after each card is expanded at most one
            // share card is removed. The break stops the scan right after the removal, before the
            // loop would iterate over a list it has just changed.
            if (Preferences.from(context).getBoolean("SHOW_SHARE_CARD")) {
                for (Object object : items) {
                    if (object instanceof MultiPurposeCard && "shareMedium".equalsIgnoreCase(((MultiPurposeCard) object).getType())) {
                        items.remove(object);
                        break;
                    }
                }
            }

            if (Preferences.from(context).getBoolean("SHOW_RECOMMEND_CARD")) {
                for (Object object : items) {
                    if (object instanceof MultiPurposeCard && "recommendMedium".equalsIgnoreCase(((MultiPurposeCard) object).getType())) {
                        items.remove(object);
                        break;
                    }
                }
            }
        }
    }

}
