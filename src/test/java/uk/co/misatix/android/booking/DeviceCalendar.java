/*
 * A content provider that answers every query with a one-row cursor describing calendar 1 as
 * primary. It records each inserted event in the shared EVENTS list, while delete and update
 * change nothing and report zero rows.
 */
package uk.co.misatix.android.booking;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/** For tests only: the device's calendar, with one primary calendar, keeping the events added to it. */
public class DeviceCalendar extends ContentProvider {

    /**
     * The list is static, so it outlives each provider instance, and tests can read it after the
     * app has inserted events; onCreate clears it so a new provider starts empty.
     */
    static final List<ContentValues> EVENTS = new ArrayList<>();

    @Override
    public boolean onCreate() {
        EVENTS.clear();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor calendars = new MatrixCursor(new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.IS_PRIMARY});
        calendars.addRow(new Object[]{1L, "1"});
        return calendars;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        EVENTS.add(values);
        // The new event's id is its 1-based position in EVENTS; for example, the first insert
        // returns the given URI with /1 appended.
        return ContentUris.withAppendedId(uri, EVENTS.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
