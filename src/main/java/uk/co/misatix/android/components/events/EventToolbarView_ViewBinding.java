/*
 * Connects the four child views of an EventToolbarView to its fields by id and clears them again
 * on unbind. Binding fails at once if a required view is missing or of the wrong type, and unbind
 * may run only once.
 */
package uk.co.misatix.android.components.events;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class EventToolbarView_ViewBinding implements Unbinder {
  private EventToolbarView target;

  public EventToolbarView_ViewBinding(EventToolbarView target) {
    // Using the target as the source looks the views up in the target's own hierarchy.
    this(target, target);
  }

  public EventToolbarView_ViewBinding(EventToolbarView target, View source) {
    this.target = target;

    target.shareButton = Utils.findRequiredViewAsType(source, R.id.button_share, "field 'shareButton'", ImageButton.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'saveButton'", ImageButton.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.info_text_view, "field 'infoTextView'", TextView.class);
    target.actionButtonTextView = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButtonTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    EventToolbarView target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareButton = null;
    target.saveButton = null;
    target.infoTextView = null;
    target.actionButtonTextView = null;
  }
}
