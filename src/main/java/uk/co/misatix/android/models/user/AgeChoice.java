/*
 * An age range counted in months, such as 0-11 for under one or 24-35 for two-year-olds, that the
 * user selects. A list of ranges is stored as JSON in Preferences, converted to and from "min-max"
 * strings, and summarised as readable text. friendlyList first sorts the ranges and merges
 * adjacent ones through getMergedChoices. It then tries a series of phrasings in turn and returns
 * an empty string when none of them fit.
 */
package uk.co.misatix.android.models.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import uk.co.misatix.android.util.Preferences;

@SuppressWarnings("WeakerAccess")
public class AgeChoice implements Serializable {

    public int min, max;

    private static final String PREFERENCES_KEY = "selectedAges";

    public AgeChoice(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Parses the "min-max" text that toString produces; "12-23" gives min 12 and max 23. Text
     * without a hyphen throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException.
     */
    public AgeChoice(String range) {
        String[] rangeComponents = range.split("-");
        min = Integer.parseInt(rangeComponents[0]);
        max = Integer.parseInt(rangeComponents[1]);
    }

    public static void clear(Context context) {
        Preferences
                .from(context)
                .remove(PREFERENCES_KEY);
    }

    public static String friendlyList(List<AgeChoice> choices) {
        if (choices.isEmpty()) {
            return "Any age";
        }

        // First off, merge consecutive ranges into one range e.g. 0-12 months, 13-24 months => 0-24 months
        // then smooosh them together or separate based on number of ranges and values
        choices = getMergedChoices(choices);

        // Any single merged range that ends at month 11, e.g. 0-11, reads as "Kids under 1".
        if (choices.size() == 1 && choices.get(0).max == 11) {
            return "Kids under 1";
        }

        // Used only when every range covers exactly one year (max equals min plus 11). Adjacent
        // years have already merged into one wider range, so this case only sees separate years,
        // e.g. [0-11, 36-47] gives "Under 1 and 3 years". If any range is wider, singleYear is
        // false and the code falls through.
        if (choices.size() <= 3) {
            boolean singleYear = true;
            List<String> items = new ArrayList<>();
            for (AgeChoice c : choices) {
                if (c.min == 0 && c.max == 11) {
                    items.add("Under 1");
                } else if (c.max == (c.min + 11)) {
                    items.add(String.format(Locale.UK, "%d", c.min / 12));
                } else {
                    singleYear = false;
                }
            }

            if (singleYear) {
                switch (items.size()) {
                    case 1:
                        return String.format("%s year old", items.get(0));
                    case 2:
                        return String.format("%s and %s years", items.get(0), items.get(1));
                    default:
                        return String.format("%s, %s and %s years old", items.get(0), items.get(1), items.get(2));
                }
            }
        }

        // Single wider ranges: 0-47 gives (47-11)/12 = 3, "3 and under"; 60-143 gives "5 and
        // over"; 24-59 gives "2 - 4 years old". A range starting between months 1 and 11 matches
        // none of these.
        if (choices.size() == 1) {
            AgeChoice c = choices.get(0);
            if (c.min == 0) {
                return String.format(Locale.UK, "%d and under", ((c.max - 11) / 12));
            } else if (c.max == 143) {
                return String.format(Locale.UK, "%d and over", (c.min / 12));
            } else if (c.min >= 12) { // Ergh. ignore small years for now and start at just 1 year.
                return String.format(Locale.UK, "%d - %d years old", (c.min / 12), ((c.max - 11) / 12));
            }
        }

        // Two ranges where the first starts at one year or more, e.g. 12-35 and 60-71 give "1 - 2
        // and 5". A year span collapses to one number when its start and end years match.
        if (choices.size() == 2) {
            AgeChoice first = choices.get(0);
            AgeChoice second = choices.get(1);

            if (first.min >= 12) {
                String fm = String.format(Locale.UK, "%d", (first.min / 12));
                String fx = String.format(Locale.UK, "%d", ((first.max - 11) / 12));

                if (!fm.equals(fx)) fm = fm + " - " + fx;

                String sm = String.format(Locale.UK, "%d", (second.min / 12));
                String sx = String.format(Locale.UK, "%d", ((second.max - 11) / 12));

                if (!sm.equals(sx)) sm = sm + " - " + sx;

                return fm + " and " + sm;
            }
        }

        // Reached when no phrasing fits, e.g. three ranges where one covers several years, or two
        // ranges where the first starts under one year.
        return "";
    }

    public static List<AgeChoice> fromStringList(List<String> choices) {
        List<AgeChoice> ageChoices = new ArrayList<>();
        for (String range : choices) {
            ageChoices.add(new uk.co.misatix.android.models.user.AgeChoice(range));
        }
        return ageChoices;
    }

    /**
     * Works on a sorted copy, so the caller's list keeps its order. A range whose min equals the
     * previous max, or that max plus one, is joined to it: 0-11 then 12-23 becomes 0-23. The
     * joined range runs from the previous min to the new choice's max.
     */
    private static List<AgeChoice> getMergedChoices(List<AgeChoice> originalChoices) {
        List<AgeChoice> choices = new ArrayList<>(originalChoices);
        List<AgeChoice> mergedChoices = new ArrayList<>();

        // We should sort them from lowest to highest just in case so that merging consecutive ranges works.
        Collections.sort(choices, (a, b) -> a.min - b.min);

        for (AgeChoice choice : choices) {
            if (mergedChoices.isEmpty()) {
                mergedChoices.add(choice);
            } else {
                int lastIndex = mergedChoices.size() - 1;
                AgeChoice lastRange = mergedChoices.get(lastIndex);

                if (choice.min == lastRange.max || choice.min == lastRange.max + 1) {
                    AgeChoice mergedRange = new AgeChoice(lastRange.min, choice.max);

                    mergedChoices.remove(lastIndex);
                    mergedChoices.add(mergedRange);
                } else {
                    mergedChoices.add(choice);
                }
            }
        }
        return mergedChoices;
    }

    /**
     * Ignores order: true when both lists have the same size and every element of first is in
     * second, judged by min and max.
     */
    public static boolean isSameList(List<AgeChoice> first, List<AgeChoice> second) {
        return !(first.isEmpty() && !second.isEmpty()) && !(!first.isEmpty() && second.isEmpty()) && first.size() == second.size() && second.containsAll(first);
    }

    /**
     * Returns an empty list when nothing is stored. The TypeToken supplies the generic List type
     * that Gson needs to build AgeChoice elements.
     */
    @SuppressWarnings("unchecked")
    public static List<AgeChoice> load(Context context) {
        Preferences prefs = Preferences.from(context);
        String encodedChoices = prefs.getString(uk.co.misatix.android.models.user.AgeChoice.PREFERENCES_KEY);
        if (encodedChoices == null) return new ArrayList<>();
        Type seasonClassListType = new TypeToken<List<uk.co.misatix.android.models.user.AgeChoice>>() {
        }.getType();
        Gson gson = new Gson();
        return (List<AgeChoice>) gson.fromJson(encodedChoices, seasonClassListType);
    }

    /**
     * Gives comma-joined "min-max" strings, e.g. "0-11,24-35", or null when no ages are stored.
     */
    @SuppressWarnings("unused")
    public static String loadSelectedAges(Context context) {
        List<AgeChoice> choices = uk.co.misatix.android.models.user.AgeChoice.load(context);

        if (choices == null || choices.isEmpty()) {
            return null;
        }

        return TextUtils.join(",", toStringList(choices));
    }

    /**
     * A null list leaves the stored value unchanged. An empty list is stored as an empty JSON
     * array, which load reads back as an empty list.
     */
    public static void save(Context context, List<AgeChoice> choices) {
        if (choices == null) return;
        Gson gson = new Gson();
        String encodedChoices = gson.toJson(choices);
        Preferences.from(context).putString(uk.co.misatix.android.models.user.AgeChoice.PREFERENCES_KEY, encodedChoices);
    }

    public static List<String> toStringList(List<AgeChoice> choices) {
        List<String> list = new ArrayList<>();
        for (AgeChoice choice : choices) {
            list.add(choice.toString());
        }
        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a subclass instance never equals an AgeChoice.
        if (o == null || AgeChoice.class != o.getClass()) return false;

        AgeChoice that = (AgeChoice) o;

        if (min != that.min) return false;
        return max == that.max;
    }

    @Override
    public int hashCode() {
        int result = min;
        result = 31 * result + max;
        return result;
    }

    @Override
    public String toString() {
        return String.format(Locale.UK, "%d-%d", min, max);
    }

}
