/*
 * Fills the dialog's five view fields from its inflated layout and clears them on unbind. Each
 * lookup throws if the id is absent or the view has another type, and the message names the field.
 * unbind may run only once and throws on a second call.
 */
package uk.co.misatix.android.fragments.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ScheduleBlockSessionsDialogFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks that the bindings are already gone.
   */
  private ScheduleBlockSessionsDialogFragment target;

  public ScheduleBlockSessionsDialogFragment_ViewBinding(
      ScheduleBlockSessionsDialogFragment target, View source) {
    this.target = target;

    // All five ids must be found in the view passed in, which the dialog inflates from
    // fragment_dialog_schedule_block_sessions.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    target.textViewHeading = Utils.findRequiredViewAsType(source, R.id.text_view_heading, "field 'textViewHeading'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewSubtitle = Utils.findRequiredViewAsType(source, R.id.text_view_subtitle, "field 'textViewSubtitle'", TextView.class);
    target.imageViewClose = Utils.findRequiredViewAsType(source, R.id.image_view_close, "field 'imageViewClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScheduleBlockSessionsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    // Nulling the fields stops the fragment from keeping views of a destroyed layout.
    target.layoutContainer = null;
    target.textViewHeading = null;
    target.textViewTitle = null;
    target.textViewSubtitle = null;
    target.imageViewClose = null;
  }
}
