/*
 * Shows one booking day as a RoundTipTextView row and passes item clicks to the listener given to
 * inflate(). setDay styles the row as selectable or not selectable, depending only on whether a
 * reject reason is present.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.components.misc.RoundTipTextView;
import uk.co.misatix.android.util.Text;

public class DaySelectorViewHolder extends BaseViewHolder {

    @BindView(R.id.round_tip_text_view)
    RoundTipTextView roundTipTextView;

    private DaySelectorViewHolder(View view, OnItemClickListener listener) {
        super(view, listener);
    }

    public static DaySelectorViewHolder inflate(ViewGroup parent, OnItemClickListener onItemClickListener) {
        View view = BaseViewHolder.getContentView(R.layout.vh_booking_day_selector, parent);
        return new DaySelectorViewHolder(view, onItemClickListener);
    }

    /**
     * Only whether rejectReason is null matters; its text is never shown. On the selectable path,
     * day must be non-empty because substring(0, 1) throws on "". For example, "monday" gives a
     * tip made from "m" passed through Text.capitalize.
     */
    public void setDay(String day, String rejectReason) {
        roundTipTextView.setText(day);
        roundTipTextView.setTextSize(16);
        if (rejectReason == null) { // no reason to not show as selectable
            roundTipTextView.setTextColor(R.color.greyBlue);
            roundTipTextView.setRoundTipText(Text.capitalize(day.substring(0, 1)), R.color.hoop_blue);
            roundTipTextView.setRoundTipCircleBackground(R.color.active_circle_background);
        } else { // it's not selectable
            roundTipTextView.setTextColor(R.color.silver);
            roundTipTextView.setRoundTipText("X", R.color.silver);
            roundTipTextView.setRoundTipCircleBackground(R.color.inactive_circle_background);
        }
        // Both branches end here, so the circle is always shown and the tip size is always set to
        // 0.
        roundTipTextView.setCircleVisible(true);
        roundTipTextView.setRoundTipSize(0);
    }
}
