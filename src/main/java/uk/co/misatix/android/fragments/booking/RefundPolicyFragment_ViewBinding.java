/*
 * Copies four views of the refund policy layout into the fragment's fields by id and clears them
 * again on unbind. Each lookup uses the library's required-view check, which throws when an id is
 * missing or the view has another type, so binding fails at once instead of leaving a null field.
 */
package uk.co.misatix.android.fragments.booking;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class RefundPolicyFragment_ViewBinding implements Unbinder {
  private RefundPolicyFragment target;

  public RefundPolicyFragment_ViewBinding(RefundPolicyFragment target, View source) {
    this.target = target;

    target.refundPolicyTextView = Utils.findRequiredViewAsType(source, R.id.textview_refund_policy, "field 'refundPolicyTextView'", TextView.class);
    target.textViewToolbar = Utils.findRequiredViewAsType(source, R.id.text_view_toolbar, "field 'textViewToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
  }

  @Override
  public void unbind() {
    RefundPolicyFragment target = this.target;
    // Nulling target before the fields are cleared makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refundPolicyTextView = null;
    target.textViewToolbar = null;
    target.toolbar = null;
    target.toolbarShadow = null;
  }
}
