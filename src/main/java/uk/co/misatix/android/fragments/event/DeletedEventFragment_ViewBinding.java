/*
 * Binds DeletedEventFragment's close button and toolbar, and routes clicks on the close button to
 * onCloseClick. The clicked view is kept in a field so that unbind can remove its listener as well
 * as clear the fragment's fields. unbind works only once; a second call throws.
 */
package uk.co.misatix.android.fragments.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class DeletedEventFragment_ViewBinding implements Unbinder {
  private DeletedEventFragment target;

  /**
   * Holds the close view so its click listener can be detached during unbind.
   */
  private View view2131362073;

  public DeletedEventFragment_ViewBinding(final DeletedEventFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the error message names both.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onCloseClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view2131362073 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap on
    // close reaches onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeletedEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.toolbar = null;

    // Removing the listener drops the view's reference back to the target fragment.
    view2131362073.setOnClickListener(null);
    view2131362073 = null;
  }
}
