/*
 * Fills an UpcomingTicketView's name, date, image and notes fields from views with matching ids,
 * and nulls them on unbind. An instance can be unbound only once.
 */
package uk.co.misatix.android.components.misc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class UpcomingTicketView_ViewBinding implements Unbinder {
  private UpcomingTicketView target;

  public UpcomingTicketView_ViewBinding(UpcomingTicketView target) {
    this(target, target);
  }

  public UpcomingTicketView_ViewBinding(UpcomingTicketView target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type, so all four views must be in the layout.
    target.textViewName =
        Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.textViewDate =
        Utils.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
    target.imageView =
        Utils.findRequiredViewAsType(source, R.id.image_view_upcoming_class, "field 'imageView'", ImageView.class);
    target.textViewNotes =
        Utils.findRequiredViewAsType(source, R.id.text_view_notes, "field 'textViewNotes'", TextView.class);
  }

  @Override
  public void unbind() {
    UpcomingTicketView target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.textViewName = null;
    target.textViewDate = null;
    target.imageView = null;
    target.textViewNotes = null;
  }
}
