/*
 * Supplies shared behaviour for the app's fragments: taking the host activity as a signal
 * delegate, a one-button dialog helper, keyboard dismissal, a screen-tracking hook and a circular
 * reveal or hide animation. The delegate is set in onCreate only when the host activity implements
 * OnFragmentSignal, and it is cleared in onDestroy, so subclasses must null-check it. onResume
 * calls trackScreen on every resume, and subclasses override that hook. The public animate
 * overloads all pass into the four-argument version, which chooses to reveal or hide from the
 * view's current visibility.
 */
package uk.co.misatix.android.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewAnimationUtils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.util.Screen;

public class BaseFragment extends Fragment {

    protected boolean trackedInternetError = false;

    protected OnFragmentSignal delegate;

    private int[] defaultAnimations = new int[] { R.anim.fade_in, R.anim.fade_out };

    /**
     * Animates this view from the top left corner
     */
    public void animate(OnAnimationListener listener, final View container) {

        // The top-left point (0, 0) and a radius of 0 are passed, so the full overload turns the
        // radius into the screen height.
        animate(listener, container, new Point(0, 0), 0);
    }

    /**
     * Animates this view from this point
     *
     * @param container
     * @param animationPointContainerCoordinates location to start animation from
     */
    public void animate(OnAnimationListener listener, final View container, Point animationPointContainerCoordinates) {

        animate(listener, container, animationPointContainerCoordinates, 0);
    }

    /**
     * Convenience method for creating a dialog that has a title and one option
     *
     * @param theTitle
     * @param thePositiveButton
     */
    protected void createAndShowDialog(String theTitle, String thePositiveButton, DialogInterface.OnClickListener listener) {

        // With no attached context no dialog can be built, so the call does nothing.
        if (getContext() != null) {
            AlertDialog.Builder dBuilder = new AlertDialog.Builder(getContext());
            dBuilder.setTitle(theTitle);
            dBuilder.setPositiveButton(thePositiveButton, listener);
            AlertDialog dialog = dBuilder.create();
            dialog.show();
            // The button colour is applied after show(), once the dialog's buttons have been
            // created.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.hoopBlue));
        }
    }

    public void dismissKeyboard() {

        // The call is forwarded only when the host is a BaseActivity; with any other host the
        // keyboard is left as it is.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissKeyboard();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getActivity() instanceof OnFragmentSignal) {
            delegate = (OnFragmentSignal) getActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        delegate = null;
    }

    /**
     * Empty hook, run from onResume on every resume; subclasses override it to record the screen
     * view.
     */
    protected void trackScreen() {

    }

    @Override
    public void onResume() {
        super.onResume();

        trackScreen();
    }

    protected void animate(final OnAnimationListener listener, final View viewInFragment, Point animationPointContainerCoordinates, int radius) {

        // Any state other than VISIBLE, including INVISIBLE and GONE, counts as hidden and gets
        // the reveal.
        boolean needToShow = viewInFragment.getVisibility() != View.VISIBLE;

        // Zero means no radius was given, so the circle grows to, or shrinks from, the screen
        // height.
        if (radius == 0) {

            radius = Screen.getScreenHeight(getContext());
        }

        if (needToShow) {

            Animator anim = ViewAnimationUtils.createCircularReveal(viewInFragment, animationPointContainerCoordinates.x, animationPointContainerCoordinates.y, 0, radius);

            // The view is made visible before the reveal starts, so it is drawn while the clipping
            // circle grows.
            viewInFragment.setVisibility(View.VISIBLE);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    if (listener != null) {
                        listener.hasFilledScreen();
                    }
                }
            });
            anim.start();

        } else {

            // Hiding runs the circle from the full radius down to 0 and sets GONE only when it
            // ends, so the view stays on screen while it shrinks.
            Animator anim = ViewAnimationUtils.createCircularReveal(viewInFragment, animationPointContainerCoordinates.x, animationPointContainerCoordinates.y, radius, 0);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    if (listener != null) {
                        listener.onDismissStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    viewInFragment.setVisibility(View.GONE);

                    if (listener != null) {
                        listener.onDismissEnd();
                    }
                }
            });
            anim.start();
        }
    }
}
