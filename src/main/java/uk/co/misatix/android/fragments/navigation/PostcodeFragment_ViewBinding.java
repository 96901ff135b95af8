/*
 * Binds PostcodeFragment's toolbar and postcode field by ID and type, and sends clicks on the done
 * view to onDoneClick through a debouncing listener that drops rapid repeat taps. unbind nulls the
 * fields, removes that listener, and throws if it is called twice.
 */
package uk.co.misatix.android.fragments.navigation;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.auth.AuthFieldView;

public class PostcodeFragment_ViewBinding implements Unbinder {
  private PostcodeFragment target;

  /**
   * Held only so that unbind can remove the click listener set here, because the fragment has no
   * field for this view.
   */
  private View viewDone;

  public PostcodeFragment_ViewBinding(final PostcodeFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.postcodeView = Utils.findRequiredViewAsType(source, R.id.postcode, "field 'postcodeView'", AuthFieldView.class);
    view = Utils.findRequiredView(source, R.id.done, "method 'onDoneClick'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    PostcodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.postcodeView = null;

    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
