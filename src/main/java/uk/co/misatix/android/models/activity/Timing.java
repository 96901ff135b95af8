package uk.co.misatix.android.models.activity;

import java.io.Serializable;

/**
 * One timing row of a schedule block: the dates it runs on and its times, both as display text.
 */
public class Timing implements Serializable {
    private String dates;
    private String times;

    public String getDates() {
        return dates;
    }

    public String getTimes() {
        return times;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
