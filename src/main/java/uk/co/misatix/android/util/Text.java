/*
 * Static string helpers that return new lists rather than changing their input. One appends a
 * suffix to each element, one turns a string into title case word by word, and one maps that over
 * a list.
 */
package uk.co.misatix.android.util;

import java.util.ArrayList;
import java.util.List;

public class Text {

    public static List<String> addPostFixToList(List<String> data, String postfix) {
        List<String> mNewData = new ArrayList<>();
        for (String _data :data) {
            // %s prints a null element as "null", so a null entry becomes "null" followed by the
            // postfix.
            mNewData.add(String.format("%s%s", _data, postfix));
        }
        return mNewData;
    }

    public static String capitalize(String text) {

        if (text == null || text.length() == 0) {
            return "";
        }
        String charsToCapitalize = text.toLowerCase();
        // split drops trailing empty strings, so "ab  " gives just "Ab"; leading and repeated
        // spaces collapse to one, e.g. "  hI  tHERE" becomes " Hi There".
        String[] wordSplits = charsToCapitalize.split(" ");
        StringBuilder mStringBuilder = new StringBuilder();

        for (int i = 0; i < wordSplits.length; i++) {

            String word = wordSplits[i];

            if (i > 0 && word.length() > 0) {
                mStringBuilder.append(" ");
            }

            // repeated spaces leave empty words, which have nothing to capitalize
            if (word.length() == 0) {
                continue;
            }

            String cap = word.substring(0, 1).toUpperCase() + word.substring(1);
            mStringBuilder.append(cap);
        }
        return mStringBuilder.toString();
    }

    public static List<String> capitalizeList(List<String> data) {
        List<String> mNewData = new ArrayList<>();
        for (String _data :data) {
            mNewData.add(Text.capitalize(_data));
        }
        return mNewData;
    }
}
