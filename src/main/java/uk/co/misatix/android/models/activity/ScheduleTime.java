package uk.co.misatix.android.models.activity;

import java.io.Serializable;

/**
 * One date and time of a workshop ticket, both as display text.
 */
public class ScheduleTime implements Serializable {
    private String date;
    private String time;

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
