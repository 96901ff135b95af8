/*
 * Android input filter that keeps only letters, digits and spaces from each inserted span and
 * drops every other character.
 */
package uk.co.misatix.android.util;

import android.text.InputFilter;
import android.text.Spanned;

public class AlphaNumericInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder filtered = new StringBuilder();
        for (int i = start; i < end; i++) {
            char character = source.charAt(i);
            if (Character.isLetterOrDigit(character) || (character + "").equalsIgnoreCase(" ")) {
                filtered.append(character);
            }
        }

        // Returning null tells Android to accept the input unchanged; only when something was
        // dropped is the shorter text returned, e.g. "a-b" becomes "ab".
        return filtered.length() == end - start ? null : filtered.toString();
    }

}
