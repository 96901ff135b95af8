package uk.co.misatix.android.fragments;

import android.support.v4.app.o;

/**
 * Navigation requests a fragment sends to its host. The boolean flags choose whether earlier
 * fragments are cleared and whether the switch joins the back stack.
 */
public interface OnFragmentSignal {

    void addFragment(o fragment);

    void addFragment(Class fragmentClass);

    void replaceFragment(o fragment);

    void dismissFragment(o fragment);

    void dismissFragmentKeepingNavigation(o fragment);

    void dismissFragmentAndShowSnackBar(o fragment, String action);

    void switchToFragment(Class fragmentClass, boolean removeAllFragments);

    void switchToFragment(Class fragmentClass, boolean removeAllPreviousFragments, boolean addToBackstack);

    void colorStatusBar(int color);

}
