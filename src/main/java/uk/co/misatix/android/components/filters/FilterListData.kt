package uk.co.misatix.android.components.filters

import android.content.Context
import java.util.UUID
import org.joda.time.DateTime
import uk.co.misatix.android.R
import uk.co.misatix.android.api.responses.OrganiserListResponse
import uk.co.misatix.android.util.DateExtensionsKt

/**
 * A data holder class to hold the text and IDs of items to be displayed in the filter list.
 *
 * @property uuid      The UUID of the corresponding API item
 * @property title     The title text that should be displayed in the UI
 * @property info      An informational piece of text that should be displayed in the UI
 * @property subtitle  An informational piece of text that should be displayed in the UI in a
 *                     smaller manner than the [title] or [info]
 * @property isSelected  Whether this item should show as being selected (e.g. a tick beside it)
 * @property tag       The tag of the corresponding API element
 */
data class FilterListData(
        var uuid: UUID?,
        var title: String,
        var info: String? = null,
        var subtitle: String? = null,
        var isSelected: Boolean = false,
        var tag: String? = null) {

    companion object {
        /**
         * Generates a new list of [FilterListData] from the supplied map
         *
         * @param map
         *      The map of category UUIDs vs category titles
         * @return
         *      The newly generated list
         */
        fun fromCategories(map: Map<UUID, String>?): List<FilterListData> {
            val list = ArrayList<FilterListData>()
            // A null map gives an empty list rather than null.
            map?.forEach { entry ->
                list.add(FilterListData(entry.key, entry.value))
            }
            return list
        }

        /**
         * Generates a new list of [FilterListData] from the supplied activity types
         *
         * @param types
         *      The list of activity types
         * @return
         *      The newly generated list
         */
        fun fromTypes(types: List<String>?): List<FilterListData> {
            val list = ArrayList<FilterListData>()
            types?.forEach { type ->
                val filterType = FilterListData(uuid = null, title = (ActivityTypeFilterViewHolder.Companion).getTitleFromTag(type))
                // The tag keeps the raw type string, while the title holds its display text.
                filterType.tag = type
                list.add(filterType)
            }
            return list
        }

        /**
         * Generates a new list of [FilterListData] from the supplied dates
         *
         * @param dates
         *      The list of dates
         * @param context
         *      The context of the calling fragment/activity
         * @return
         *      The newly generated list
         */
        fun fromDates(dates: List<String>?, context: Context): List<FilterListData> {
            val list = ArrayList<FilterListData>()
            // A string that DateTime.parse cannot read throws, and no list is returned.
            dates?.forEach { date ->
                var info: String? = null
                // The whole date is compared; tomorrow is tested before today.
                info = if (DateTime.now().plusDays(1).toLocalDate() == DateTime.parse(date).toLocalDate()) {
                    context.getString(R.string.tomorrow)
                } else if (DateTime.now().toLocalDate() == DateTime.parse(date).toLocalDate()) {
                    context.getString(R.string.today)
                } else {
                    null
                }
                // The tag keeps the raw date string, while the title holds its display form.
                val filterDate = FilterListData(null, DateExtensionsKt.toFilterDate(DateTime.parse(date)), info, tag = date)
                list.add(filterDate)
            }
            return list
        }

        /**
         * Generates a new list of [FilterListData] from the supplied venues
         *
         * @param venueList
         *      The list of venues
         * @return
         *      The newly generated list
         *
         */
        fun fromVenues(venueList: List<OrganiserListResponse.Venue>?): List<FilterListData> {
            val list = ArrayList<FilterListData>()
            venueList?.forEach { venue ->
                val filterVenue = FilterListData(uuid = venue.id, title = venue.name, info = "${venue.distance} mi")
                list.add(filterVenue)
            }
            return list
        }
    }
}
