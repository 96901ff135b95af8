/*
 * Loads the events for one date, page by page, and flattens each response into list items made of
 * title strings and cards. createDataCall builds the request from the stored date, the distance
 * unit, the selected ages and the filters. processResponse then appends to the items list: first
 * an optional featured collection, then a title followed by the activity cards for each other
 * collection. Preference flags can drop share or recommend cards as each collection is added.
 */
package uk.co.misatix.android.adapters;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import org.joda.time.LocalDate;

import retrofit2.Call;

import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.responses.CardsParser;
import uk.co.misatix.android.api.responses.DateEventsResponse;
import uk.co.misatix.android.models.cards.CollectionCard;
import uk.co.misatix.android.models.cards.MultiPurposeCard;
import uk.co.misatix.android.models.search.EventFilters;
import uk.co.misatix.android.models.user.AgeChoice;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Dates;
import uk.co.misatix.android.util.Preferences;

public class DateAdapter extends ListAdapter<DateEventsResponse> {
    /**
     * Name that marks the first collection as the featured one; it is also added as that section's
     * title item.
     */
    private static final String FEATURED_CARDS_TITLE = "Suggested for you";
    private LocalDate date;

    public DateAdapter(LocalDate date) {
        this.date = date;
    }

    @Override
    protected Call<DateEventsResponse> createDataCall(Context context, String searchTerm, String orderBy, EventFilters eventFilters, int page, int itemsPerPage) {
        User.DistanceUnit unit = User.getDistanceUnit(context);
        boolean includeFeatured = page == 0; // Featured events are only requested for the first page

        // The date is sent both as the encoded date parameter and to the filter map, together with
        // the distance unit and the current filters.
        return API.Creator.create(context).listDateEvents(Dates.encodeDate(date), page, itemsPerPage, searchTerm, orderBy,
                AgeChoice.loadSelectedAges(context), eventFilters.toMap(unit, date, currentFilters), includeFeatured);
    }

    @Override
    protected void processResponse(DateEventsResponse response, List<Object> items) {
        if(response.getCards() != null && !response.getCards().isEmpty()) {
            // This is the index where the loop below starts parsing. It becomes 1 when card 0 was
            // used as the featured collection, so that collection is not listed twice.
            int start = 0;

            // First check we have a special featured card
            LinkedTreeMap firstCardJson = (LinkedTreeMap)response.getCards().get(0);
            // Cards arrive as raw Gson maps, so the type is read before any parsing.
            // String.valueOf turns a missing type into "null", which matches no case.
            String type = String.valueOf(firstCardJson.get("type"));
            if(type.equalsIgnoreCase("collection")) {
                CollectionCard card = CardsParser.collectionCardFromJson(firstCardJson);
                if(card.getName().equalsIgnoreCase(FEATURED_CARDS_TITLE)) {
                    // Only the first card is checked for the featured collection; its cards are added as one list item
                    items.add(FEATURED_CARDS_TITLE);
                    items.add(CardsParser.activityCardsFromCollectionJson(card));
                    start++;
                }
            }

            // Then parse all the other collection cards
            for(int i = start; i < response.getCards().size(); i++) {
                LinkedTreeMap cardJson = (LinkedTreeMap)response.getCards().get(i);
                type = String.valueOf(cardJson.get("type"));

                if(type.equalsIgnoreCase("collection")) {
                    CollectionCard card = CardsParser.collectionCardFromJson(cardJson);

                    items.add(card.getName());
                    items.addAll(CardsParser.activityCardsFromCollectionJson(card));

                    // When the flag is true, the first shareMedium card found anywhere in items is
                    // removed, once for each collection parsed. The break right after the removal
                    // stops the for-each loop before it reads the changed list. The block below
                    // does the same for recommendMedium.
                    if(Preferences.from(context).getBoolean("SHOW_SHARE_CARD"))
                        for(Object o : items) {
                            if (o instanceof MultiPurposeCard && "shareMedium".equalsIgnoreCase(((MultiPurposeCard) o).getType())) {
                                items.remove(o);
                                break;
                            }
                        }

                    if(Preferences.from(context).getBoolean("SHOW_RECOMMEND_CARD"))
                        for(Object o : items) {
                            if (o instanceof MultiPurposeCard && "recommendMedium".equalsIgnoreCase(((MultiPurposeCard) o).getType())) {
                                items.remove(o);
                                break;
                            }
                        }
                }
            }
        }
    }
}
