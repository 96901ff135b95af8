/*
 * Formats Joda DateTime values with an English ordinal suffix on the day. Each formatter's pattern
 * holds a quoted {S} marker, which Joda prints as literal text; after printing, the marker is
 * replaced with the suffix from getDateSuffix.
 */
package uk.co.misatix.android.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class DateExtensionsKt {

	@NotNull
	public static final String getDateSuffix(@NotNull DateTime date) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(date, "date");
		// 11, 12 and 13 fall through to the default and give 11th, 12th and 13th, while 21 gives
		// 21st.
		switch(date.getDayOfMonth()) {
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

	@NotNull
	public static final String toCustomString(@NotNull DateTime date, @NotNull String pattern) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(date, "date");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pattern, "pattern");
		DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern);
		String formatted = formatter.print(date);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatted, "formatter.print(this)");
		// Only patterns that contain '{S}' as quoted literal text get a suffix; the false argument
		// makes the replacement case-sensitive.
		return StringsKt.replace(formatted, "{S}", getDateSuffix(date), false);
	}

	@NotNull
	public static final String toFilterDate(@NotNull DateTime date) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(date, "date");
		// Prints the full weekday name, the day with its suffix and the full month name; day 2
		// gives "2nd".
		DateTimeFormatter formatter = DateTimeFormat.forPattern("EEEE d'{S}' MMMM");
		String formatted = formatter.print(date);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatted, "formatter.print(this)");
		return StringsKt.replace(formatted, "{S}", getDateSuffix(date), false);
	}

	@NotNull
	public static final String toFullDateString(@NotNull DateTime date) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(date, "date");
		// Adds the 12-hour time and its am/pm marker after a comma, with no space before the
		// marker.
		DateTimeFormatter formatter = DateTimeFormat.forPattern("EEEE d'{S}' MMMM, h:mma");
		String formatted = formatter.print(date);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatted, "formatter.print(this)");
		return StringsKt.replace(formatted, "{S}", getDateSuffix(date), false);
	}

}
