/*
 * Declares the fragment navigation a host provides: adding by instance or class, replacing,
 * dismissing with variants that keep navigation or show a snack bar, switching with back-stack
 * options, and colouring the status bar.
 */
package uk.co.misatix.android.fragments;

import android.support.v4.app.Fragment;

public interface OnFragmentSignal {

    void addFragment(Fragment fragment);

    void addFragment(Class fragmentClass);

    void replaceFragment(Fragment fragment);

    void dismissFragment(Fragment fragment);

    void dismissFragmentKeepingNavigation(Fragment fragment);

    void dismissFragmentAndShowSnackBar(Fragment fragment, String action);

    void switchToFragment(Class fragmentClass, boolean removeAllFragments);

    void switchToFragment(Class fragmentClass, boolean removeAllPreviousFragments, boolean addToBackstack);

    void colorStatusBar(int color);

}
