/*
 * Looks up ConnectionErrorView's title, message, image, progress bar and container by id under a
 * source view and assigns them to its fields; unbind nulls them all, so the binding no longer
 * holds the child views. A missing view or a view of the wrong type makes the constructor throw.
 */
package uk.co.misatix.android.components.misc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ConnectionErrorView_ViewBinding implements Unbinder {
  private ConnectionErrorView target;

  /**
   * Searches for the views under the target view itself.
   */
  public ConnectionErrorView_ViewBinding(ConnectionErrorView target) {
    this(target, target);
  }

  public ConnectionErrorView_ViewBinding(ConnectionErrorView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConnectionErrorView target = this.target;
    // Unbinding twice is an error, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.image = null;
    target.progressBar = null;
    target.container = null;
  }
}
