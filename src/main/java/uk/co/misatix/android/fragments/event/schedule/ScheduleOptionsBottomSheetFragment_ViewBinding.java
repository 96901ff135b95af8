/*
 * Finds the title and the options container in the inflated sheet layout and assigns them to the
 * fragment's fields. It fails if either id is missing or has the wrong type. unbind nulls both
 * fields and can run only once.
 */
package uk.co.misatix.android.fragments.event.schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class ScheduleOptionsBottomSheetFragment_ViewBinding implements Unbinder {
  private ScheduleOptionsBottomSheetFragment target;

  public ScheduleOptionsBottomSheetFragment_ViewBinding(
      ScheduleOptionsBottomSheetFragment target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.layoutOptionsContainer = Utils.findRequiredViewAsType(source, R.id.layout_options_container, "field 'layoutOptionsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScheduleOptionsBottomSheetFragment target = this.target;
    // After the first unbind, target is null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.layoutOptionsContainer = null;
  }
}
