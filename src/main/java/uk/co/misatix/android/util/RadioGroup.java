/*
 * Collects the AppCompatRadioButton views anywhere under a ViewGroup and can uncheck them all.
 * Unlike a framework RadioGroup, this also reaches buttons inside nested layouts.
 */
package uk.co.misatix.android.util;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

public class RadioGroup {

    public static List<AppCompatRadioButton> getRadioButtons(ViewGroup radioGroup) {
        List<AppCompatRadioButton> list = new ArrayList<>();
        // Depth-first, so buttons come back in layout order and nested buttons sit where their
        // container is.
        for (int childIndex = 0; childIndex < radioGroup.getChildCount(); childIndex++) {
            View view = radioGroup.getChildAt(childIndex);
            if (view instanceof AppCompatRadioButton) {
                list.add((AppCompatRadioButton) view);
            } else if (view instanceof ViewGroup) {
                list.addAll(getRadioButtons((ViewGroup) view));
            }
        }
        return list;
    }

    public static void uncheckAll(ViewGroup parent) {
        for (RadioButton radioButton : getRadioButtons(parent)) {
            // Each button is unchecked on its own, so buttons in different nested containers are
            // all cleared.
            radioButton.setChecked(false);
        }
    }
}
