/*
 * Runs fragment transactions for one activity: it adds, replaces or removes fragments in a
 * container, with optional fades and back-stack entries, and it can clear the back stack. The
 * activity is held weakly, so each entry point returns quietly once the activity is gone, and
 * commits are skipped while it is finishing. switchToFragment builds a fragment from its class and
 * hands it to executeFragmentTransaction. Commits allow state loss, so a commit after the state is
 * saved does not throw.
 */
package uk.co.misatix.android.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.lang.ref.WeakReference;

import uk.co.misatix.android.R;
import uk.co.misatix.android.fragments.BaseFragment;

public class FragmentHandler {

  /**
   * Enter and exit animation ids. The field is static, so setFragmentAnimations changes them for
   * every handler in the process.
   */
  public static int[] defaultAnimations = {R.anim.fade_in, R.anim.fade_out};

  private WeakReference<BaseActivity> activity;

  public FragmentHandler(BaseActivity activity) {
    this.activity = new WeakReference<>(activity);
  }

  protected void clearBackStack() {
    if (activity.get() == null) {
      return;
    }

    FragmentManager fragmentManager = activity.get().getSupportFragmentManager();
    int size = fragmentManager.getBackStackEntryCount();
    // Popping the first entry inclusively clears the whole stack once the pop is executed.
    if (size > 0) {
      fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
  }

  /**
   * Sets only enter and exit animations here, with no pop animations. When clearStack is true, the
   * back stack is still cleared even if the activity is finishing and the removal was skipped.
   */
  public void dismiss(Fragment dismissingFragment, boolean clearStack) {

    if (activity.get() == null) {
      return;
    }

    FragmentManager fragmentManager = activity.get().getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();

    transaction.setCustomAnimations(defaultAnimations[0], defaultAnimations[1]);
    if (!activity.get().isFinishing()) {
      transaction.remove(dismissingFragment);
      transaction.commitAllowingStateLoss();
    }

    if (clearStack) {
      clearBackStack();
    }
  }

  public void executeFragmentTransaction(Fragment fragment, int containerViewId, boolean addToBackStack, boolean replace,
                                            boolean animate) {
    executeFragmentTransaction(fragment, containerViewId, addToBackStack, replace, animate, null);
  }

  /**
   * Accepts only a pair, because callers read [0] and [1]; null or any other length leaves the
   * current animations as they are.
   */
  protected void setFragmentAnimations(int[] fragmentAnimations) {
    if ((fragmentAnimations != null) && (fragmentAnimations.length == 2)) {
      defaultAnimations = fragmentAnimations;
    }
  }

  public void switchToFragment(Class fragmentClass, int containerViewId, boolean replace) {
    switchToFragment(fragmentClass, containerViewId, replace, true, false);
  }

  protected void executeFragmentTransaction(Fragment fragment, int containerViewId, boolean pushOnBackStack,
                                            boolean replace, boolean animate, String tag) {

    if (activity.get() == null) {
      return;
    }

    FragmentManager manager = activity.get().getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    if (animate) {
      // The same pair is reused as the pop animations, so going back fades the same way.
      transaction.setCustomAnimations(defaultAnimations[0], defaultAnimations[1], defaultAnimations[0],
              defaultAnimations[1]);
    }
    if (replace) {
      transaction.replace(containerViewId, fragment, tag);
    } else {
      transaction.add(containerViewId, fragment, tag);
    }

    if (pushOnBackStack) {
      // Each back-stack entry is named after the fragment's class name.
      transaction.addToBackStack(fragment.getClass().getName());
    }

    if (!activity.get().isFinishing()) {
      transaction.commitAllowingStateLoss();
    }
  }

  /**
   * The class needs a public no-argument constructor and must be a BaseFragment. If instantiation
   * fails, the stack trace is printed and no transaction runs.
   */
  public void switchToFragment(Class fragmentClass, int containerViewId, boolean replace, boolean addToBackStack,
                               boolean animate) {

    BaseFragment newBaseFragment = null;
    try {
      newBaseFragment = (BaseFragment) fragmentClass.newInstance();
    } catch (InstantiationException | IllegalAccessException e) {
      e.printStackTrace();
    }

    if (newBaseFragment != null) {
      executeFragmentTransaction(newBaseFragment, containerViewId, addToBackStack, replace, animate);
    }
  }

}
