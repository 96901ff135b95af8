/*
 * Describes a schedule as a future-instances flag, a list of month strings, and lists of date
 * entries keyed by string.
 */
package uk.co.misatix.android.api.responses;

import java.util.List;
import java.util.Map;

public class ScheduleResponse {

    public boolean hasFutureInstances;
    public List<String> months;

    public Map<String, List<EventDate>> dates;

    /**
     * EventDate contained for a specific month
     */
    public static class EventDate {
        public String date;
        public String time;
        public int monthIndex;
    }
}
