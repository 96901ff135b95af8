/*
 * Contract through which filter cells report a changed selection, with one method per filter kind.
 * VenueFilterViewHolder calls only onVenueChange, passing venue UUIDs or null.
 */
package uk.co.misatix.android.components.filters.listeners;

import java.util.List;
import java.util.UUID;

public interface OnFilterChangeListener {
   void onActivityTypeChange(List<String> activityTypes);

   void onAgeChange(List<String> ages);

   void onCategoriesChange(List<UUID> categories);

   void onDateChange(List<String> dates);

   void onDaysChange(List<String> days);

   void onDistanceChange(int distance);

   void onPricesChange(List<String> prices);

   void onSENDChange(boolean send);

   void onTimesChange(List<String> times);

   void onVenueChange(List<UUID> venues);
}
