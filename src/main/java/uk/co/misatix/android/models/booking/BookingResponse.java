/*
 * Serializable result of a booking call, holding a list of calendar instances and a survey. It has
 * plain getters and setters and no logic of its own.
 */
package uk.co.misatix.android.models.booking;

import java.io.Serializable;
import java.util.List;

import uk.co.misatix.android.models.activity.CalendarInstance;
import uk.co.misatix.android.models.user.Survey;

public class BookingResponse implements Serializable {
    private List<CalendarInstance> calendarInstances;
    private Survey survey;

    public List<CalendarInstance> getCalendarInstances() {
        return this.calendarInstances;
    }

    public Survey getSurvey() {
        return this.survey;
    }

    public void setCalendarInstances(List<CalendarInstance> calendarInstances) {
        this.calendarInstances = calendarInstances;
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
    }
}
