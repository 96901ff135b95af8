package uk.co.misatix.android.booking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import uk.co.misatix.android.AppHost;
import uk.co.misatix.android.activities.events.EventActivity;

/** Acts on the booking screens as a user does: finds shown texts and clicks, types into fields. */
final class Ui {

    private Ui() {
    }

    /** Opens the activity page as a link to it does, and waits for it to load. */
    static EventActivity openActivityPage(String shareCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class)
                .putExtra("destinationURL", "activity://e/" + shareCode + "/").putExtra("code", shareCode);
        EventActivity page = (EventActivity) AppHost.open(intent);
        AppHost.runUntil(() -> AppHost.shows(page, "Book now"), 5000);
        return page;
    }

    /** The shown TextView with exactly this text under root, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the text, or the nearest clickable view that holds it. */
    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown in " + describe(root));
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("\"" + text + "\" has no size");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.run(100);
    }

    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    static void click(View view) {
        AppHost.tap(view);
    }

    /** Every shown view of the type under root, in order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** Types into the shown fields under root, in order. */
    static void type(View root, String... values) {
        List<EditText> fields = all(root, EditText.class);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
    }

    /** The texts shown under root. */
    static String describe(View root) {
        StringBuilder out = new StringBuilder();
        for (TextView view : all(root, TextView.class)) {
            if (view.getText().length() > 0) {
                out.append("\n  ").append(view.getText());
            }
        }
        return out.toString();
    }

    /** The dialog that shows now (the latest one), or null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String dialogText() {
        Dialog dialog = dialog();
        return dialog == null ? null : describe(dialog.getWindow().getDecorView());
    }

    /** The fragment shown in the container. */
    static Fragment shown(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The root view of the dialog fragment of the type that shows. */
    static View sheet(FragmentActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    /** The root view of the dialog fragment with the tag. */
    static View sheet(FragmentActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog().getWindow().getDecorView();
    }
}
