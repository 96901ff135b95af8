/*
 * Turns generic JSON objects, already decoded by Gson into LinkedTreeMap trees, into typed card
 * models. It reads each object's type field, serializes the object back to a JSON string and
 * decodes that string as the matching model class. A collection object is first decoded as a
 * CollectionCard, and its inner cards are then parsed one by one. Types outside the recognised
 * names produce no card rather than an error. All methods share one static Gson taken from the API
 * creator.
 */
package uk.co.misatix.android.api.responses;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.api.API;
import uk.co.misatix.android.models.cards.ActivityCard;
import uk.co.misatix.android.models.cards.BaseCard;
import uk.co.misatix.android.models.cards.CollectionCard;
import uk.co.misatix.android.models.cards.MultiPurposeCard;
import uk.co.misatix.android.models.savedevent.SuggestedRecipe;

/**
 * Parses raw card JSON objects into card models
 */
public final class CardsParser {
    /**
     * Read once, when the class is loaded.
     */
    private static Gson gson = API.Creator.getGson();

    public static List<BaseCard> activityCardsFromCollectionJson(CollectionCard collectionCard) {
        List<BaseCard> list = new ArrayList<>();
        for (Object singleJsonObj : collectionCard.getCards()) {
            // Each element must be a LinkedTreeMap, or the cast throws ClassCastException.
            LinkedTreeMap jsonMap = (LinkedTreeMap) singleJsonObj;
            // String.valueOf turns a missing type into the text "null". That matches no branch, so
            // the element is skipped instead of throwing.
            String type = String.valueOf(jsonMap.get("type"));
            if (type.equalsIgnoreCase("activitySmall") ||
                    type.equalsIgnoreCase("activityMedium") ||
                    type.equalsIgnoreCase("activityLarge")) {
                String json = gson.toJson(singleJsonObj);
                list.add(gson.fromJson(json, ActivityCard.class));
            }

            // Inside a collection only shareMedium and recommendMedium become MultiPurposeCard.
            // linkMedium and countdownMedium, which the top-level method accepts, produce nothing
            // here.
            if (type.equalsIgnoreCase("shareMedium") ||
                    type.equalsIgnoreCase("recommendMedium")) {
                String json = gson.toJson(singleJsonObj);
                list.add(gson.fromJson(json, MultiPurposeCard.class));
            }
        }
        return list;
    }


    public static List<BaseCard> activityCardsFromJson(Object singleJsonObj) {
        List<BaseCard> list = new ArrayList<>();
        String json = gson.toJson(singleJsonObj);
        LinkedTreeMap jsonMap = (LinkedTreeMap) singleJsonObj;
        String type = String.valueOf(jsonMap.get("type"));
        if (type.equalsIgnoreCase("activitySmall") ||
                type.equalsIgnoreCase("activityMedium") ||
                type.equalsIgnoreCase("activityLarge")) {
            list.add(gson.fromJson(json, ActivityCard.class));

        } else if (type.equalsIgnoreCase("collection")) {

            // Only one level is expanded, because the collection method has no collection branch.
            // A collection holding only unrecognised types adds nothing to the result.
            list.addAll(activityCardsFromCollectionJson(gson.fromJson(json, CollectionCard.class)));

        } else if (type.equalsIgnoreCase("shareMedium") ||
                type.equalsIgnoreCase("recommendMedium")
                || type.equalsIgnoreCase("linkMedium")
                || type.equalsIgnoreCase("countdownMedium")) {
            list.add(gson.fromJson(json, MultiPurposeCard.class));
        }
        return list;
    }

    public static CollectionCard collectionCardFromJson(Object singleJsonObj) {
        String json = gson.toJson(singleJsonObj);
        return gson.fromJson(json, CollectionCard.class);
    }

    /**
     * Always returns a one-element list whose element is whatever Gson decodes from the argument.
     */
    public static List<SuggestedRecipe> suggestedRecipesFromJson(Object singleJsonObj) {
        List<SuggestedRecipe> list = new ArrayList<>();
        String json = gson.toJson(singleJsonObj);
        list.add(gson.fromJson(json, SuggestedRecipe.class));
        return list;
    }
}
