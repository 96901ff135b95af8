/*
 * Represents one dated session within a schedule block, as a LocalDate with no time of day or
 * zone, plus an optional note and an excluded flag that defaults to false.
 */
package uk.co.misatix.android.models.activity;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ScheduleBlockSession implements Serializable{
    private LocalDate date;
    private String note;
    private boolean excluded;

    public LocalDate getDate() {
        return date;
    }

    public String getNote() {
        return note;
    }

    public boolean isExcluded() {
        return excluded;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
