package uk.co.misatix.android.models;

import org.joda.time.LocalDate;

/**
 * A date offered on the home screen, with the name it is shown under (e.g. "Today", "Sunday").
 */
public class HomeDate {

    public final String name;
    public final LocalDate date;

    public HomeDate(String name, LocalDate date) {
        this.name = name;
        this.date = date;
    }
}
