/*
 * Loads one organiser's activities page by page and flattens the card-based response into a mixed
 * list of section titles and cards. createDataCall builds the request from the active filters and
 * the stored age choice. processResponse walks the raw card maps and turns each collection into
 * its title followed by its activity cards. A leading "Suggested for you" collection becomes a
 * title plus one nested list instead of separate cards. Two stored flags decide whether a share
 * card or a recommend card is removed from the items gathered so far.
 */
package uk.co.misatix.android.adapters

import android.content.Context

import com.google.gson.internal.LinkedTreeMap

import java.util.UUID

import retrofit2.Call

import uk.co.misatix.android.api.API
import uk.co.misatix.android.api.responses.CardsParser
import uk.co.misatix.android.api.responses.OrganiserListResponse
import uk.co.misatix.android.models.cards.MultiPurposeCard
import uk.co.misatix.android.models.search.EventFilters
import uk.co.misatix.android.models.user.AgeChoice
import uk.co.misatix.android.models.user.User
import uk.co.misatix.android.util.Preferences

class OrganiserListAdapter(var organiserId: UUID?) : ListAdapter<OrganiserListResponse>() {

    override fun createDataCall(context: Context, searchText: String?, sortType: String?, currentFilters: EventFilters?, pageNumber: Int, pageSize: Int): Call<OrganiserListResponse> {
        val distanceUnit = User.getDistanceUnit(context)
        // this.currentFilters, the adapter's own field, is passed alongside the currentFilters
        // parameter, which shadows it.
        val filters = currentFilters?.toMap(distanceUnit, null, this.currentFilters)
        var selectedAges: String? = null
        // Stored ages are sent only when filters exist and have no ageRanges key. An ageRanges of
        // "allages" is removed, so no age filter is sent. With no filters at all, selectedAges
        // stays null.
        if (filters != null && !filters.containsKey("ageRanges")) {
            selectedAges = AgeChoice.loadSelectedAges(context)
        } else if (filters?.get("ageRanges") == "allages") {
            filters?.remove("ageRanges")
        }
        return API.Creator.create(context).getOrganiserActivities(organiserId.toString(), searchText, sortType, selectedAges, pageNumber, pageSize, filters)
    }

    override fun processResponse(response: OrganiserListResponse?, items: MutableList<Any?>) {
        val cards = response?.cards
        if (cards == null || cards.isEmpty()) {
            return
        }

        var startingIndex = 0
        // Cards arrive as untyped Gson maps, so each entry is cast and its type field is compared
        // case-insensitively.
        val entry = response?.cards!!.get(0) as LinkedTreeMap<*, *>
        if ("${entry["type"]}".equals("collection", true)) {
            val firstCollection = CardsParser.collectionCardFromJson(entry)
            if (firstCollection.name.equals(FEATURED_CARDS_TITLE, true)) {
                items.add(FEATURED_CARDS_TITLE)
                // The featured cards are kept together as a single list item
                items.add(CardsParser.activityCardsFromCollectionJson(firstCollection))
                // Starting the loop at index 1 stops the featured collection from being added a
                // second time as separate cards.
                startingIndex = 1
            }
        }

        val numberOfCards = response?.cards!!.size

        // Entries whose type is not "collection" add nothing.
        for (i in startingIndex until numberOfCards) {

            val entry = response?.cards!!.get(i) as LinkedTreeMap<*, *>
            if ("${entry["type"]}".equals("collection", true)) {
                val collectionCard = CardsParser.collectionCardFromJson(entry)
                val title = collectionCard.name

                items.add(title)

                val activityCards = CardsParser.activityCardsFromCollectionJson(collectionCard)
                items.addAll(activityCards)

                // These scans cover every item gathered so far, including earlier pages, and run
                // once per collection; each removes at most the first match. Cards inside the
                // nested featured list are not MultiPurposeCard items, so they are never removed
                // here.
                if (Preferences.from(context).getBoolean("SHOW_SHARE_CARD")) {
                    items.filterIsInstance<MultiPurposeCard>().find { it.type.equals("shareMedium", true) }?.let {
                        items.remove(it)
                    }
                }

                if (Preferences.from(context).getBoolean("SHOW_RECOMMEND_CARD")) {
                    (items.find { item -> item is MultiPurposeCard && item.type.equals("recommendMedium", true) } as? MultiPurposeCard?)?.let {
                        items.remove(it)
                    }
                }
            }
        }
    }

    companion object {
        private const val FEATURED_CARDS_TITLE = "Suggested for you"
    }
}
