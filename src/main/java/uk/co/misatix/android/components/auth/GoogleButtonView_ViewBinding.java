/*
 * Attaches a debouncing click listener on button_container that calls
 * GoogleButtonView.onButtonClick, and removes it in unbind; no fields are bound, and a second
 * unbind throws IllegalStateException.
 */
package uk.co.misatix.android.components.auth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class GoogleButtonView_ViewBinding implements Unbinder {
  private GoogleButtonView target;

  private View view7f0a00ac;

  public GoogleButtonView_ViewBinding(GoogleButtonView target) {
    this(target, target);
  }

  public GoogleButtonView_ViewBinding(final GoogleButtonView target, View source) {
    this.target = target;

    View view;
    // Throws if button_container is absent, so the Google button layout must contain that id.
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
    GoogleButtonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0a00ac.setOnClickListener(null);
    view7f0a00ac = null;
  }
}
