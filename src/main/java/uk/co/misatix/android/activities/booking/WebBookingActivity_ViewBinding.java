/*
 * Binds WebBookingActivity's view fields from a root view and routes taps on the save and share
 * icons to onFavouriteClick and onShareClick. Each view that serves as both a field and a click
 * target is looked up once, cast to ImageView, and kept in this binding so that unbind can remove
 * its listener. unbind clears every field and listener and throws if it is called a second time.
 */
package uk.co.misatix.android.activities.booking;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity_ViewBinding;
import uk.co.misatix.android.components.events.EventBookingView;

public class WebBookingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebBookingActivity target;

  private View view2131362831;

  private View view2131362878;

  /**
   * Without an explicit root, lookups start from the window's decor view.
   */
  public WebBookingActivity_ViewBinding(WebBookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebBookingActivity_ViewBinding(final WebBookingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.booking_webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // bookingButtonShadow is only shown or hidden, so it stays a plain View with no cast.
    target.bookingButtonShadow = Utils.findRequiredView(source, R.id.booking_button_view_shadow, "field 'bookingButtonShadow'");
    target.eventBookingView = Utils.findRequiredViewAsType(source, R.id.booking_button_view, "field 'eventBookingView'", EventBookingView.class);
    View view;
    // The description string names both the field and the method, so a missing view reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.save, "field 'saveButton' and method 'onFavouriteClick'");
    target.saveButton = Utils.castView(view, R.id.save, "field 'saveButton'", ImageView.class);
    view2131362831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouriteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'shareButton' and method 'onShareClick'");
    target.shareButton = Utils.castView(view, R.id.share, "field 'shareButton'", ImageView.class);
    view2131362878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    WebBookingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.bookingButtonShadow = null;
    target.eventBookingView = null;
    target.saveButton = null;
    target.shareButton = null;

    // Besides nulling the fields, the listeners on the kept views are cleared, so those views no
    // longer hold a reference back to the activity.
    view2131362831.setOnClickListener(null);
    view2131362831 = null;
    view2131362878.setOnClickListener(null);
    view2131362878 = null;

    super.unbind();
  }
}
