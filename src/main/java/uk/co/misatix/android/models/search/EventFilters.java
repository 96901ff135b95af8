/*
 * Holds the user's event filter choices and turns them into a comma-separated summary for display
 * or a map of request parameters. Both getDescription and toMap take FilterAdapter.FilterType
 * strings choosing which filters take part; getDescription reads null as all types, toMap as none.
 * Lists are held by reference: getters return them live and setters adopt the caller's list, so
 * reset and outside edits touch the same objects.
 */
package uk.co.misatix.android.models.search;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.joda.time.LocalDate;

import uk.co.misatix.android.activities.HomeActivity;
import uk.co.misatix.android.components.filters.ActivityTypeFilterViewHolder;
import uk.co.misatix.android.components.filters.AgeFilterViewHolder;
import uk.co.misatix.android.components.filters.DateFilterViewHolder;
import uk.co.misatix.android.components.filters.FilterAdapter;
import uk.co.misatix.android.components.filters.PriceFilterViewHolder;
import uk.co.misatix.android.components.filters.TimeFilterViewHolder;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Text;

/**
 * Class holds the states of the event filters. Also has helper methods.
 */
public class EventFilters implements Serializable {
    /**
     * Radius where 0 means no distance filter, since getDescription, isEmpty and toMap all skip it
     * then. The unit is not stored: getDescription labels it with the user's unit and toMap is
     * told it by the caller.
     */
    @SuppressWarnings("WeakerAccess")
    private int distance;
    /**
     * toMap sends this whatever filter types are asked for; getDescription shows it only outside
     * HomeActivity.
     */
    @SuppressWarnings("WeakerAccess")
    private boolean freeOnly;
    @SuppressWarnings("WeakerAccess")
    private boolean sendActivities;
    /**
     * Lists start empty rather than null, so size() and isEmpty() calls on them are valid unless a
     * setter stores null.
     */
    @SuppressWarnings("WeakerAccess")
    private List<UUID> selectedCategories = new ArrayList<>();
    private List<String> selectedDays = new ArrayList<>();
    /**
     * The tag "allages" is described as "All ages" instead of going through AgeFilterViewHolder.
     */
    @SuppressWarnings("WeakerAccess")
    private List<String> selectedAges = new ArrayList<>();
    /**
     * When the search date is today, toMap sends only the tags that TimeFilterViewHolder knows.
     */
    @SuppressWarnings("WeakerAccess")
    private List<String> selectedTimes = new ArrayList<>();
    private List<String> selectedPrices = new ArrayList<>();
    private List<String> selectedActivityTypes = new ArrayList<>();
    private List<String> selectedDates = new ArrayList<>();
    private List<UUID> selectedVenues = new ArrayList<>();

    public EventFilters() {
    }

    //region Overrides*******************************************************************************
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Requires the exact class, so a subclass instance never equals an EventFilters.
        if (o == null || EventFilters.class != o.getClass())
            return false;

        EventFilters that = (EventFilters) o;

        // Compares distance, both flags and the category, time, day and price lists; list equality
        // needs the same elements in the same order, so [a, b] and [b, a] differ.
        if (distance != that.distance)
            return false;
        if (freeOnly != that.freeOnly)
            return false;
        if (sendActivities != that.sendActivities)
            return false;
        if (!selectedCategories.equals(that.selectedCategories))
            return false;
        if (!selectedTimes.equals(that.selectedTimes))
            return false;
        if (!selectedDays.equals(that.selectedDays))
            return false;
        if (!selectedPrices.equals(that.selectedPrices))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same seven fields as equals with multiplier 31, so filters equals accepts
        // share a hash. Example: distance 5, freeOnly true, sendActivities false gives 5, then
        // 31*5+1 = 156, then 31*156 = 4836 before the list hashes; int overflow wraps.
        int result = distance;
        result = 31 * result + (freeOnly ? 1 : 0);
        result = 31 * result + (sendActivities ? 1 : 0);
        result = 31 * result + (selectedCategories != null ? selectedCategories.hashCode() : 0);
        result = 31 * result + (selectedDays != null ? selectedDays.hashCode() : 0);
        result = 31 * result + (selectedTimes != null ? selectedTimes.hashCode() : 0);
        result = 31 * result + (selectedPrices != null ? selectedPrices.hashCode() : 0);
        return result;
    }
    //endregion

    //region Getters*********************************************************************************

    /**
     * @param context The context the filter was opened in.
     * @param filterTypes The filter types to describe, or null for all of them.
     * @return A formatted string describing the current filters in view readable format.
     */
    public String getDescription(Context context, List<String> filterTypes) {
        // One short label per active filter, in a fixed order; with none, the join below returns
        // an empty string.
        List<String> filterItems = new ArrayList<>();
        String plural;

        // Added regardless of filterTypes, but never when the context is a HomeActivity.
        if (freeOnly && !(context instanceof HomeActivity))
            filterItems.add("Free");

        // Example: distance 5 with kilometres as the user's unit adds "5 km"; any other unit reads
        // "5 mi", with no conversion.
        if (this.distance != 0 && (filterTypes == null || filterTypes.contains(FilterAdapter.FilterType.DISTANCE.getType()))) {
            if (User.getDistanceUnit(context) == User.DistanceUnit.KILOMETRES) {
                filterItems.add(String.format("%s km", this.distance));
            } else {
                filterItems.add(String.format("%s mi", this.distance));
            }
        }

        // One day shows its capitalised tag, several show a count such as "3 Days", none adds
        // nothing.
        if (filterTypes == null || filterTypes.contains(FilterAdapter.FilterType.DAYS.getType())) {
            if (selectedDays.size() == 1) {
                filterItems.add(Text.capitalize(selectedDays.get(0)));
            } else if (selectedDays.size() > 1)
                filterItems.add(String.format("%s Days", selectedDays.size()));
        }

        // Category ids have no title here, so only a count shows: "1 Category" or "4 Categories".
        if ((filterTypes == null || filterTypes.contains(FilterAdapter.FilterType.CATEGORY.getType())) && selectedCategories.size() >= 1) {
            plural = (selectedCategories.size() == 1) ? "Category" : "Categories";
            filterItems.add(String.format("%s %s", selectedCategories.size(), plural));
        }

        // A single time tag is turned into its display title before capitalising.
        if (filterTypes == null || filterTypes.contains(FilterAdapter.FilterType.TIME.getType())) {
            if (selectedTimes.size() == 1) {
                filterItems.add(Text.capitalize(
                        TimeFilterViewHolder.Companion.getTitleFromTag(selectedTimes.get(0))
                ));
            } else if (selectedTimes.size() > 1)
                filterItems.add(String.format("%s Times", selectedTimes.size()));
        }

        if (filterTypes == null || filterTypes.contains(FilterAdapter.FilterType.PRICE.getType())) {
            if (selectedPrices.size() == 1) {
                filterItems.add(Text.capitalize(
                        PriceFilterViewHolder.Companion.getTitleFromTag(selectedPrices.get(0))
                ));
            } else if (selectedPrices.size() > 1)
                filterItems.add(String.format("%s Prices", selectedPrices.size()));
        }

        if ((filterTypes == null || filterTypes.contains(FilterAdapter.FilterType.SEND.getType())) && sendActivities) {
            filterItems.add("SEND");
        }

        if (filterTypes == null || filterTypes.contains(FilterAdapter.FilterType.AGE.getType())) {
            if (selectedAges.size() == 1) {
                // Any other single age reads as its title followed by "Years old".
                if ("allages".equals(selectedAges.get(0))) {
                    filterItems.add("All ages");
                } else {

                    filterItems.add(String.format("%s Years old",
                        AgeFilterViewHolder.Companion.getTitleFromTag(selectedAges.get(0)))
                    );
                }
            } else if (selectedAges.size() > 1)
                filterItems.add(String.format("%s Ages", selectedAges.size()));
        }

        if (filterTypes == null || filterTypes.contains(FilterAdapter.FilterType.ACTIVITY_TYPE.getType())) {
            if (selectedActivityTypes.size() == 1) {
                filterItems.add(Text.capitalize(
                        ActivityTypeFilterViewHolder.Companion.getTitleFromTag(selectedActivityTypes.get(0))
                ));
            } else if (selectedActivityTypes.size() > 1)
                filterItems.add(String.format("%s Types", selectedActivityTypes.size()));
        }

        // A single date shows the text getInfoFromDate returns, falling back to "1 Date" when that
        // is null.
        if (filterTypes == null || filterTypes.contains(FilterAdapter.FilterType.DATE.getType())) {
            if (selectedDates.size() == 1) {
                if (DateFilterViewHolder.Companion.getInfoFromDate(context, selectedDates.get(0)) == null) {
                    filterItems.add(String.format("%s Date", selectedDates.size()));
                } else {
                    filterItems.add(String.format("%s", DateFilterViewHolder.Companion.getInfoFromDate(context, selectedDates.get(0))));
                }
            } else if (selectedDates.size() > 1)
                filterItems.add(String.format("%s Dates", selectedDates.size()));
        }

        // Venues, like categories, are only counted: "1 Venue" or "2 Venues".
        if (filterTypes == null || filterTypes.contains(FilterAdapter.FilterType.VENUE.getType())) {
            if (selectedVenues.size() == 1) {
                filterItems.add(String.format("%s Venue", selectedVenues.size()));
            } else if (selectedVenues.size() > 1)
                filterItems.add(String.format("%s Venues", selectedVenues.size()));
        }

        // Example: distance 10 in miles, two days and one category with all types gives "10 mi, 2
        // Days, 1 Category".
        return TextUtils.join(", ", filterItems);
    }

    @SuppressWarnings("unused")
    public int getDistance() {
        return distance;
    }

    /**
     * Returns the live list, so edits by the caller change these filters.
     */
    public List<String> getSelectedActivityTypes() {
        return selectedActivityTypes;
    }

    public List<String> getSelectedAges() {
        return selectedAges;
    }

    public List<UUID> getSelectedCategories() {
        return selectedCategories;
    }

    public List<String> getSelectedDates() {
        return selectedDates;
    }

    public List<String> getSelectedDays() {
        return selectedDays;
    }

    public List<String> getSelectedPrices() {
        return selectedPrices;
    }

    public List<String> getSelectedTimes() {
        return selectedTimes;
    }

    public List<UUID> getSelectedVenues() {
        return selectedVenues;
    }

    public boolean isEmpty() {
        // True only when distance is 0, both flags are false and the category, time, price and day
        // lists are empty.
        return selectedCategories.isEmpty() && distance == 0 && !freeOnly && !sendActivities && selectedTimes.isEmpty() && selectedPrices.isEmpty() && selectedDays.isEmpty();
    }
    public boolean isFreeOnly() {
        return freeOnly;
    }

    public boolean isSendActivities() {
        return sendActivities;
    }

    /**
     * Clears each list in place, so a list passed to a setter or taken from a getter is emptied
     * too; afterwards isEmpty returns true.
     */
    public void reset() {
        selectedCategories.clear();
        selectedTimes.clear();
        selectedPrices.clear();
        selectedDays.clear();
        selectedAges.clear();
        selectedActivityTypes.clear();
        selectedDates.clear();
        selectedVenues.clear();
        distance = 0;
        freeOnly = false;
        sendActivities = false;

    }

    //endregion

    //region Setters*********************************************************************************

    @SuppressWarnings("WeakerAccess")
    public void setDistance(int distance) {
        // No range check: a negative value is stored and shown by getDescription, but toMap leaves
        // it out.
        this.distance = distance;
    }

    @SuppressWarnings("WeakerAccess")
    public void setFreeOnly(boolean freeOnly) {
        this.freeOnly = freeOnly;
    }

    /**
     * The list must not be null if getDescription or reset will run, since both call methods on
     * it; toMap skips null lists.
     */
    public void setSelectedActivityTypes(List<String> selectedActivityTypes) {
        this.selectedActivityTypes = selectedActivityTypes;
    }

    public void setSelectedAges(List<String> selectedAges) {
        this.selectedAges = selectedAges;
    }

    public void setSelectedCategories(List<UUID> selectedCategories) {
        this.selectedCategories = selectedCategories;
    }

    public void setSelectedDates(List<String> selectedDates) {
        this.selectedDates = selectedDates;
    }

    public void setSelectedDays(List<String> selectedDays) {
        this.selectedDays = selectedDays;
    }

    public void setSelectedPrices(List<String> selectedPrices) {
        this.selectedPrices = selectedPrices;
    }

    public void setSelectedTimes(List<String> selectedTimes) {
        this.selectedTimes = selectedTimes;
    }

    public void setSelectedVenues(List<UUID> selectedVenues) {
        this.selectedVenues = selectedVenues;
    }

    @SuppressWarnings("WeakerAccess")
    public void setSendActivities(boolean sendActivities) {
        this.sendActivities = sendActivities;
    }

    //endregion

    //region Conversion*******************************************************************************

    /**
     * Converts the filters to key/value request parameters.
     *
     * @param distanceUnit The distance unit the stored distance is expressed in.
     * @param date         The date being searched; when it is today, only known time tags are sent.
     * @param filterTypes  The filter types to include; null yields an empty map.
     * @return The KV mapped EventFilters.
     */
    @SuppressWarnings("deprecation")
    public Map<String, String> toMap(User.DistanceUnit distanceUnit, LocalDate date, List<String> filterTypes) {
        // Gains one string entry per active, listed filter; multi-valued filters join with commas
        // and no spaces.
        Map<String, String> mappedFilters = new HashMap<>();

        if (filterTypes == null) return mappedFilters;

        // TextUtils.join writes each UUID through toString, in hyphenated form.
        if (selectedCategories != null && !selectedCategories.isEmpty() && filterTypes.contains(FilterAdapter.FilterType.CATEGORY.getType())) {
            mappedFilters.put("categories", TextUtils.join(",", selectedCategories));
        }

        if (distance > 0 && filterTypes.contains(FilterAdapter.FilterType.DISTANCE.getType())) {
            // Example: 8 km gives 8 / 1.61 = 4.968..., sent as "4.97"; Locale.UK keeps a dot as
            // decimal separator on any device. Miles go as a whole number.
            if (distanceUnit == User.DistanceUnit.KILOMETRES) {
                // Kilometres are converted to miles
                mappedFilters.put("distance", String.format(Locale.UK, "%.2f", (double) distance / 1.61));
            } else {
                mappedFilters.put("distance", String.format(Locale.UK, "%d", distance));
            }
        }

        // Not tied to a filter type, so it is sent whenever set and filterTypes is non-null.
        if (freeOnly) {
            mappedFilters.put("freeOnly", "true");
        }

        if (sendActivities && filterTypes.contains(FilterAdapter.FilterType.SEND.getType())) {
            mappedFilters.put("send", "true");
        }

        if (selectedTimes != null && !selectedTimes.isEmpty() && filterTypes.contains(FilterAdapter.FilterType.TIME.getType())) {

            // Compares both dates at start of day in the default zone; a null date takes the else
            // branch and sends every tag.
            if (date != null && LocalDate.now().toDateTimeAtStartOfDay().equals(date.toDateTimeAtStartOfDay())) {
                // Filters a copy so selectedTimes itself is not altered.
                List<String> copy = new ArrayList<>(selectedTimes);
                List<String> filter = TimeFilterViewHolder.Companion.getTimeTagList();

                // Each unknown occurrence removes one match from the copy, so duplicates are all
                // dropped. Example: [a, b] with only a known leaves [a].
                for (String time : selectedTimes) {
                    if (!filter.contains(time))
                        copy.remove(time);
                }
                // If no tag survives, the time key is omitted rather than sent empty.
                if (!copy.isEmpty()) {
                    mappedFilters.put("time", TextUtils.join(",", copy));
                }
            } else {
                mappedFilters.put("time", TextUtils.join(",", selectedTimes));
            }
        }

        // The remaining lists follow one pattern: skipped when null, empty or not listed in
        // filterTypes, otherwise joined under their own key.
        if (selectedDays != null && !selectedDays.isEmpty() && filterTypes.contains(FilterAdapter.FilterType.DAYS.getType())) {
            mappedFilters.put("days", TextUtils.join(",", selectedDays));
        }

        if (selectedPrices != null && !selectedPrices.isEmpty() && filterTypes.contains(FilterAdapter.FilterType.PRICE.getType())) {
            mappedFilters.put("price", TextUtils.join(",", selectedPrices));
        }

        if (selectedActivityTypes != null && !selectedActivityTypes.isEmpty() && filterTypes.contains(FilterAdapter.FilterType.ACTIVITY_TYPE.getType())) {
            mappedFilters.put("types", TextUtils.join(",", selectedActivityTypes));
        }

        if (selectedAges != null && !selectedAges.isEmpty() && filterTypes.contains(FilterAdapter.FilterType.AGE.getType())) {
            mappedFilters.put("ageRanges", TextUtils.join(",", selectedAges));
        }

        if (selectedVenues != null && !selectedVenues.isEmpty() && filterTypes.contains(FilterAdapter.FilterType.VENUE.getType())) {
            mappedFilters.put("venues", TextUtils.join(",", selectedVenues));
        }

        if (selectedDates != null && !selectedDates.isEmpty() && filterTypes.contains(FilterAdapter.FilterType.DATE.getType())) {
            mappedFilters.put("dates", TextUtils.join(",", selectedDates));
        }

        return mappedFilters;
    }
    //endregion
}
