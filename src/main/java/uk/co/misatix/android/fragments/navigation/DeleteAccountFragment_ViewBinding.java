/*
 * Binds the delete-account screen. It stores the toolbar in the fragment's field and attaches
 * debounced click listeners that call onCancelClicked and onDeleteClicked. The fragment has no
 * fields for the two clickable views, so the binder keeps them itself to detach their listeners on
 * unbind. unbind may be called once.
 */
package uk.co.misatix.android.fragments.navigation;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class DeleteAccountFragment_ViewBinding implements Unbinder {
  private DeleteAccountFragment target;

  private View view2131361958;

  private View view2131361967;

  public DeleteAccountFragment_ViewBinding(final DeleteAccountFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names only a method because this view is looked up only to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelClicked'");
    view2131361958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_delete, "method 'onDeleteClicked'");
    view2131361967 = view;
    // Debouncing stops a double tap from sending two delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeleteAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    view2131361958.setOnClickListener(null);
    view2131361958 = null;
    view2131361967.setOnClickListener(null);
    view2131361967 = null;
  }
}
