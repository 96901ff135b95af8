/*
 * Fills AttributesFragment's toolbar and container fields from a view hierarchy and clears them
 * again. The constructor looks up each id in the source view and casts it. unbind works once,
 * after which the stored target is gone.
 */
package uk.co.misatix.android.fragments.event;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class AttributesFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private AttributesFragment target;

  public AttributesFragment_ViewBinding(AttributesFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutAttributesContainer = Utils.findRequiredViewAsType(source, R.id.layout_attributes_container, "field 'layoutAttributesContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AttributesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.layoutAttributesContainer = null;
  }
}
