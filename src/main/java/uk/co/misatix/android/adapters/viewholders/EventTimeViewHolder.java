/*
 * Row for one event time, showing the time text beside a round tip marker. Item clicks go to the
 * listener passed to inflate(). setTime sets the text and switches the marker between its active
 * and inactive looks.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.components.misc.RoundTipView;

public class EventTimeViewHolder extends BaseViewHolder {

  @BindView(R.id.textview_time)
  TextView timeTextView;
  @BindView(R.id.round_tip)
  RoundTipView roundTipView;

  private EventTimeViewHolder(View view, OnItemClickListener listener) {
    super(view, listener);
  }

  public static EventTimeViewHolder inflate(ViewGroup parent, OnItemClickListener onItemClickListener) {
    View view = BaseViewHolder.getContentView(R.layout.vh_event_time_view, parent);
    return new EventTimeViewHolder(view, onItemClickListener);
  }

  /**
   * When active, the tip shows the first character of time in blue, so time must be non-empty; for
   * example, "9:30" gives "9". When inactive, the tip shows a silver "X" on the inactive
   * background.
   */
  private void setCircleAppearance(boolean active, String time) {
    if (active) {
      roundTipView.setText(time.substring(0, 1), R.color.hoop_blue);
      roundTipView.setCircleBackgroundColor(R.color.active_circle_background);
    } else {
      roundTipView.setText("X", R.color.silver);
      roundTipView.setCircleBackgroundColor(R.color.inactive_circle_background);
    }
  }

  /**
   * The same string feeds both the text view and the tip character.
   */
  public void setTime(String time, boolean active) {
    this.timeTextView.setText(time);
    setCircleAppearance(active, time);
  }
}
