/*
 * Shows one schedule section title. Unlike the other holders, it extends RecyclerView.ViewHolder
 * directly and binds its own fields in the constructor.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;

public class ScheduleHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title) TextView titleView;

    private ScheduleHeaderViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    /**
     * Declared to return RecyclerView.ViewHolder, so callers must cast the result back before
     * calling setText.
     */
    public static RecyclerView.ViewHolder inflate(ViewGroup parent) {
        return new ScheduleHeaderViewHolder(BaseViewHolder.getContentView(R.layout.vh_schedule_header, parent));
    }

    public void setText(String text) {
        titleView.setText(text);
    }
}
