/*
 * Free-trial row that shows a class's title and times, read from a FreeTrialResponse.ClassInfo.
 * Item clicks go to the listener given to inflate(). setInfo copies the two getter values into the
 * matching text views.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.listeners.OnItemClickListener;
import uk.co.misatix.android.api.responses.FreeTrialResponse;

public class FreeTrialDaySelectorViewHolder extends BaseViewHolder {

    @BindView(R.id.text_view_day)
    TextView dayTextView;
    @BindView(R.id.text_view_times)
    TextView timesTextView;

    private FreeTrialDaySelectorViewHolder(View view, OnItemClickListener listener) {
        super(view, listener);
    }

    public static FreeTrialDaySelectorViewHolder inflate(ViewGroup parent, OnItemClickListener onItemClickListener) {
        View view = BaseViewHolder.getContentView(R.layout.vh_free_trial_day, parent);
        return new FreeTrialDaySelectorViewHolder(view, onItemClickListener);
    }

    public void setInfo(FreeTrialResponse.ClassInfo info) {
        dayTextView.setText(info.getTitle());
        timesTextView.setText(info.getTimes());
    }
}
