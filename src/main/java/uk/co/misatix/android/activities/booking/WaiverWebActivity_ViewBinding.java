/*
 * Wires WaiverWebActivity's bound fields to views found under a root view and forwards clicks on
 * the accept button to onAccepted. unbind undoes this and may run only once per binding.
 */
package uk.co.misatix.android.activities.booking;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity_ViewBinding;

public class WaiverWebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WaiverWebActivity target;

  private View view2131361933;

  /**
   * With no root given, the whole window's decor view is searched.
   */
  public WaiverWebActivity_ViewBinding(WaiverWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaiverWebActivity_ViewBinding(final WaiverWebActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.acceptanceContainer = Utils.findRequiredViewAsType(source, R.id.waiver_acceptance_container, "field 'acceptanceContainer'", LinearLayout.class);
    // The button has no field on the activity, so the binding keeps it here in order to detach the
    // listener in unbind.
    view2131361933 = Utils.findRequiredView(source, R.id.button_accept_waiver, "method 'onAccepted'");
    view2131361933.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccepted();
      }
    });
  }

  @Override
  public void unbind() {
    WaiverWebActivity target = this.target;
    // A second unbind fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.acceptanceContainer = null;

    view2131361933.setOnClickListener(null);
    view2131361933 = null;

    super.unbind();
  }
}
