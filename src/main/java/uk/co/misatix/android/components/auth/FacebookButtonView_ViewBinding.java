/*
 * Connects a FacebookButtonView to its child views: the constructor finds the progress bar and
 * content layout by id, assigns them to the target's fields, and puts a debouncing click listener
 * on button_container that calls onButtonClick. unbind reverses this once, clearing fields and
 * listener; a second call throws IllegalStateException.
 */
package uk.co.misatix.android.components.auth;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class FacebookButtonView_ViewBinding implements Unbinder {
  private FacebookButtonView target;

  private View view7f0a00ac;

  public FacebookButtonView_ViewBinding(FacebookButtonView target) {
    // The view itself is the source, so ids are searched among its own children.
    this(target, target);
  }

  public FacebookButtonView_ViewBinding(final FacebookButtonView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has another view type, so the layout and the field types must
    // match.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.buttonContent = Utils.findRequiredViewAsType(source, R.id.button_content, "field 'buttonContent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.button_container, "method 'onButtonClick'");
    view7f0a00ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    FacebookButtonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.buttonContent = null;

    view7f0a00ac.setOnClickListener(null);
    view7f0a00ac = null;
  }
}
