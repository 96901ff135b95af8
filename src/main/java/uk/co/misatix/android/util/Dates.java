/*
 * Date helpers for Joda LocalDate and DateTime. They parse and print fixed wire formats, build
 * user-facing labels such as Today or a time of day, work out ages in whole months or years, and
 * list the four quick-pick dates for a home screen. Friendly times are printed in the
 * Europe/London zone and passed through cleanTime. The nested classes are Gson adapters that
 * callers register to map LocalDate and DateTime to and from JSON strings.
 */
package uk.co.misatix.android.util;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.DurationFieldType;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.HomeDate;

public class Dates {

    public static String cleanTime(String input) {
        // Used on the friendly times, so "9:05a.m." becomes "9:05am"; any other text passes
        // through unchanged.
        return input.replace("a.m.", "am").replace("p.m.", "pm");
    }

    public static LocalDate decodeDate(String encoded) {
        // Parses yyyy-MM-dd in UTC; malformed input makes Joda throw IllegalArgumentException.
        return DateTimeFormat.forPattern("yyyy-MM-dd").withZone(DateTimeZone.UTC).parseLocalDate(encoded);
    }

    public static LocalDate decodeDateTime(String encoded) {
        // Parses the full timestamp pattern but keeps only its date part, in UTC.
        return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(DateTimeZone.UTC).parseLocalDate(encoded);
    }

    public static DateTime decodeISO8601DateTime(String encoded) {
        // The 'Z' is a quoted literal, so only strings ending in Z parse, and UTC is the zone
        // applied.
        return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(DateTimeZone.UTC).parseDateTime(encoded);
    }

    public static String encodeDate(LocalDate date) {
        // Prints the date's own fields; no zone is involved.
        return DateTimeFormat.forPattern("yyyy-MM-dd").print(date);
    }

    public static String encodeDateTime(DateTime date) {
        // Defaults to six fractional-second digits.
        return encodeDateTime(date, true);
    }

    public static String encodeDateTime(DateTime date, boolean showMicroAccuracy) {
        // Joda keeps millisecond precision, so with micro accuracy the last three of the six
        // digits are zero, e.g. "12:30:45.123000Z".
        return DateTimeFormat
                .forPattern(showMicroAccuracy ? "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'" : "yyyy-MM-dd'T'HH:mm:ss'Z'")
                .withZone(DateTimeZone.UTC).print(date);
    }

    public static String encodeTrackingDate(DateTime date) {
        // Two-digit year, month and day with no separators, in the DateTime's own zone.
        return DateTimeFormat.forPattern("yyMMdd").print(date);
    }

    public static String formatDateWithSuffix(LocalDate date, boolean showDay) {
        // showDay puts the short weekday name first. The quoted {S} survives printing and is
        // swapped for the ordinal suffix, e.g. day 22 gives "22nd".
        return DateTimeFormat.forPattern((showDay ? "E " : "") + "d'{S}' MMMM").print(date).replace("{S}", Dates.getDateSuffix(date));
    }

    public static String friendlyDate(LocalDate date) {
        // The checks run in order against the current local date, so any other date, past or
        // future, falls back to short weekday, day and full month.
        if (Dates.isDateToday(date)) {
            return "Today";
        } else if (Dates.isDateTomorrow(date)) {
            return "Tomorrow";
        } else if (Dates.isDateYesterday(date)) {
            return "Yesterday";
        } else {
            return DateTimeFormat.forPattern("EEE d MMMM").print(date);
        }
    }

    public static String friendlyDate(DateTime date) {
        // Drops the time; the DateTime's own zone decides which calendar day it falls on.
        return Dates.friendlyDate(date.toLocalDate());
    }

    public static String friendlyDateAndTime(DateTime date) {
        // Converts to Europe/London before printing, so one instant shows the same time on every
        // device, whatever the device's own zone.
        return cleanTime(DateTimeFormat.forPattern("d MMM h:mma").withZone(DateTimeZone.forID("Europe/London")).print(date));
    }

    public static String friendlyTime(DateTime date) {
        return cleanTime(DateTimeFormat.forPattern("h:mma").withZone(DateTimeZone.forID("Europe/London")).print(date));
    }

    public static String friendlyTimeRange(DateTime start, DateTime end) {
        String startTime = friendlyTime(start);

        if (end != null) {
            // A null end gives only the start time; otherwise the two times are joined with an en
            // dash.
            return startTime + " – " + friendlyTime(end);
        } else {
            return startTime;
        }
    }

    public static int getAgeInMonths(DateTime from) {
        // Whole months from the given instant to now, truncated: an instant 11 months and 29 days
        // ago gives 11.
        return getTimeInMonths(from, DateTime.now());
    }

    public static int getAgeInYears(DateTime from) {
        // Whole years, truncated the same way as the month count.
        return Years.yearsBetween(from, DateTime.now()).getYears();
    }

    public static String getDateSuffix(LocalDate date) {
        // The same suffix table as DateExtensionsKt.getDateSuffix, but for LocalDate.
        switch (date.getDayOfMonth()) {
            case 1:
            case 21:
            case 31:
                return "st";
            case 2:
            case 22:
                return "nd";
            case 3:
            case 23:
                return "rd";
            default:
                return "th";
        }
    }

    public static LocalDate getNearestDayOfWeek(LocalDate date, int day) {
        // Days are Joda ISO numbers, Monday 1 to Sunday 7. When the date's weekday is at or past
        // the target, it first jumps a week, so the result is always strictly after the date: on a
        // Saturday, asking for 6 gives next Saturday; on a Thursday it gives the coming Saturday.
        LocalDate start = date.getDayOfWeek() >= day ? date.plusWeeks(1) : date;
        return start.withDayOfWeek(day);
    }

    public static int getTimeInMonths(DateTime from, DateTime to) {
        return Months.monthsBetween(from, to).getMonths();
    }

    public static boolean isDateToday(LocalDate date) {
        return date.equals(new LocalDate());
    }

    public static boolean isDateTomorrow(LocalDate date) {
        // A LocalDate has no time part, so the match is by calendar day only.
        return date.equals(new LocalDate().withFieldAdded(DurationFieldType.days(), 1));
    }

    public static boolean isDateYesterday(LocalDate date) {
        return date.equals(new LocalDate().withFieldAdded(DurationFieldType.days(), -1));
    }

    public static List<HomeDate> populateHomeDates(Context context) {
        List<HomeDate> dates = new ArrayList<>();
        // Joda numbers days Monday 1 to Sunday 7, so the explicit cases below are Friday, Saturday
        // and Sunday.
        LocalDate baseDate = new LocalDate();

        switch (new DateTime().getDayOfWeek()) {
            case 5:
                dates.add(new HomeDate(context.getString(R.string.today), baseDate));
                dates.add(new HomeDate(context.getString(R.string.tomorrow), baseDate.plusDays(1)));
                // On a Friday the list runs today, Saturday, Sunday and Monday.
                dates.add(new HomeDate(context.getString(R.string.sunday), baseDate.plusDays(2)));
                dates.add(new HomeDate(context.getString(R.string.monday), baseDate.plusDays(3)));
                break;
            case 6:
                dates.add(new HomeDate(context.getString(R.string.today), baseDate));
                dates.add(new HomeDate(context.getString(R.string.tomorrow), baseDate.plusDays(1)));
                dates.add(new HomeDate(context.getString(R.string.monday), baseDate.plusDays(2)));
                // On a Saturday, tomorrow is already Sunday, so the extras are Monday and the
                // Saturday a week ahead.
                dates.add(new HomeDate(context.getString(R.string.next_saturday), baseDate.plusDays(7)));
                break;
            case 7:
                dates.add(new HomeDate(context.getString(R.string.today), baseDate));
                dates.add(new HomeDate(context.getString(R.string.tomorrow), baseDate.plusDays(1)));
                // On a Sunday, six days ahead is the coming Saturday and seven is the Sunday after
                // it.
                dates.add(new HomeDate(context.getString(R.string.next_saturday), baseDate.plusDays(6)));
                dates.add(new HomeDate(context.getString(R.string.next_sunday), baseDate.plusDays(7)));
                break;
            default:
                dates.add(new HomeDate(context.getString(R.string.today), baseDate));
                dates.add(new HomeDate(context.getString(R.string.tomorrow), baseDate.plusDays(1)));
                // Monday to Thursday: getNearestDayOfWeek picks this week's Saturday and Sunday,
                // which both fall after tomorrow.
                dates.add(new HomeDate(context.getString(R.string.saturday), Dates.getNearestDayOfWeek(baseDate, 6)));
                dates.add(new HomeDate(context.getString(R.string.sunday), Dates.getNearestDayOfWeek(baseDate, 7)));
        }

        // Every branch adds exactly four entries, with today first and tomorrow second.
        return dates;
    }

    // Serialization

    public static class LocalDateDeserializer implements JsonDeserializer<LocalDate> {
        @Override
        public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Hands the raw string to Joda's ISO LocalDate constructor; getAsJsonPrimitive throws
            // if the element is not a primitive.
            return new LocalDate(json.getAsJsonPrimitive().getAsString());
        }
    }

    public static class DateTimeSerializer implements JsonSerializer<DateTime> {
        @Override
        public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes only the date part, so DateTimeDeserializer reads it back as midnight of that
            // day in the default zone.
            String formattedDate = DateTimeFormat.forPattern("yyyy-MM-dd").print(src);
            return new JsonPrimitive(formattedDate);
        }
    }

    public static class DateTimeDeserializer implements JsonDeserializer<DateTime> {
        @Override
        public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Parses the string through Joda's ISO conversion in the DateTime constructor.
            return new DateTime(json.getAsJsonPrimitive().getAsString());
        }
    }

    public static class LocalDateTimeSerializer implements JsonSerializer<DateTime> {
        @Override
        public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
            // Prints the DateTime's own fields followed by a literal Z; unlike encodeDateTime, no
            // conversion to UTC is done first.
            String formattedDate = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").print(src);
            return new JsonPrimitive(formattedDate);
        }
    }

}
