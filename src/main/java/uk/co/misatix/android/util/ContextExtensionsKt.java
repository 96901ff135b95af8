/*
 * Adds a ticket's calendar instances as events to the device's primary calendar. addAllEvent
 * checks both calendar permissions, finds the primary calendar's id through queryCalendarId, then
 * calls addEventToCalendar once per instance. Each call inserts an event row through the
 * ContentResolver and logs an analytics event. The result callback runs whenever both permissions
 * are granted, even if no primary calendar or no instances were found, and the returned flag tells
 * the caller whether permission was present.
 */
package uk.co.misatix.android.util;

import android.support.v4.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.facebook.appevents.AppEventsLogger;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import java.util.Calendar;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uk.co.misatix.android.models.activity.CalendarInstance;
import uk.co.misatix.android.models.history.UpcomingTicket;

public final class ContextExtensionsKt {

	// Calendar event query helpers
	private static final String[] EVENT_PROJECTION = new String[] {
			CalendarContract.Calendars._ID,                           // 0
			CalendarContract.Calendars.IS_PRIMARY
	};
	/**
	 * Column positions within EVENT_PROJECTION, id first and primary flag second; queryCalendarId
	 * reads columns 0 and 1 directly, which match these positions.
	 */
	private static final int PROJECTION_ID_INDEX = 0;
	private static final int IS_PRIMARY = 1;

	public static final boolean addAllEvent(Context context, UpcomingTicket ticket, Function0<Unit> result) {
		boolean permitted = false;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
		// 0 is PackageManager.PERMISSION_GRANTED. Both read and write must be granted; otherwise
		// nothing is queried, the callback is skipped and false is returned.
		if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") == 0) {
			permitted = true;
			Long calendarId = queryCalendarId(context);
			// Without a primary calendar no events are added, but the callback still runs below.
			if (calendarId != null) {
				long calendarIdValue = calendarId.longValue();
				Iterable instances;
				// A null ticket, or a null instance list, leaves nothing to add.
				if (ticket != null) {
					instances = (Iterable)ticket.getCalendarInstances();
				} else {
					instances = null;
				}

				Iterator iterator;
				if (instances != null) {
					iterator = instances.iterator();

					while(iterator.hasNext()) {
						CalendarInstance element = (CalendarInstance)iterator.next();
						CalendarInstance it = element;
						kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
						// Each instance becomes its own event, so a ticket with three instances
						// inserts three events and logs three analytics events.
						addEventToCalendar(context, ticket, it, calendarIdValue);
					}
				}

			}

			result.invoke();
		}

		return permitted;
	}

	@SuppressLint({"MissingPermission"})
	public static final void addEventToCalendar(@NotNull Context context, @NotNull UpcomingTicket ticket, @NotNull CalendarInstance calendarInstance, long calendarId) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ticket, "ticket");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(calendarInstance, "calendarInstance");
		Calendar calStart = Calendar.getInstance();
		// Calendar months are zero-based while the instance's month is 1-based, hence the minus
		// one, e.g. month 3 becomes 2. Seconds and milliseconds are not set, so they keep the
		// values from the current time read by getInstance().
		calStart.set(calendarInstance.getStartDate().getYear(), calendarInstance.getStartDate().getMonthOfYear() - 1, calendarInstance.getStartDate().getDayOfMonth(), calendarInstance.getStartDate().getHourOfDay(), calendarInstance.getStartDate().getMinuteOfHour());
		long startMillis = calStart.getTimeInMillis();
		Calendar calEnd = Calendar.getInstance();
		calEnd.set(calendarInstance.getEndDate().getYear(), calendarInstance.getEndDate().getMonthOfYear() - 1, calendarInstance.getEndDate().getDayOfMonth(), calendarInstance.getEndDate().getHourOfDay(), calendarInstance.getEndDate().getMinuteOfHour());
		long endMillis = calEnd.getTimeInMillis();
		ContentValues values = new ContentValues();
		// Keys are Events column names: the ticket's name is the title, its share URL the
		// description and its venue the location. Availability 0 marks the time as busy, and the
		// event time zone is fixed to Europe/London.
		values.put("dtstart", Long.valueOf(startMillis));
		values.put("dtend", Long.valueOf(endMillis));
		values.put("title", ticket.getName());
		values.put("description", ticket.getShareURL());
		values.put("calendar_id", Long.valueOf(calendarId));
		values.put("eventLocation", ticket.getVenue());
		values.put("availability", Integer.valueOf(0));
		values.put("eventTimezone", "Europe/London");
		// The insert relies on the calendar permission checked in addAllEvent, which is why the
		// MissingPermission lint is suppressed; anyone calling this directly must have checked
		// permission first.
		context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
		AppEventsLogger logger = AppEventsLogger.newLogger(context);
		logger.logEvent("addToCalendar");
	}

	@SuppressLint({"MissingPermission"})
	@Nullable
	public static final Long queryCalendarId(@NotNull Context context) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
		// Reads every calendar on the device, with only the id and primary-flag columns and no
		// selection or sort order.
		Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, EVENT_PROJECTION, (String)null, (String[])null, (String)null);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cursor, "contentResolver.query(ur…ECTION, null, null, null)");
		Cursor cursor2 = cursor;

		// Returns the id of the first primary calendar
		while(cursor2.moveToNext()) {
			long id = cursor2.getLong(0);
			// The primary flag is compared as the string "1". The cursor is closed both on the
			// early return and after the loop ends.
			if (kotlin.jvm.internal.Intrinsics.areEqual(cursor2.getString(1), "1")) {
				cursor2.close();
				return id;
			}
		}

		cursor2.close();
		return null;
	}

}
