/*
 * Attaches a click handler to ProfileTreatsView's reveal-treats child that calls its
 * onRevealTreatsClick, and detaches that handler on unbind.
 */
package uk.co.misatix.android.components.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ProfileTreatsView_ViewBinding implements Unbinder {
  private ProfileTreatsView target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View revealTreatsView;

  @UiThread
  public ProfileTreatsView_ViewBinding(ProfileTreatsView target) {
    this(target, target);
  }

  @UiThread
  public ProfileTreatsView_ViewBinding(final ProfileTreatsView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reveal_treats, "method 'onRevealTreatsClick'");
    revealTreatsView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself after
    // a click, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRevealTreatsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileTreatsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener stops later clicks from reaching a target that has been released.
    revealTreatsView.setOnClickListener(null);
    revealTreatsView = null;
  }
}
