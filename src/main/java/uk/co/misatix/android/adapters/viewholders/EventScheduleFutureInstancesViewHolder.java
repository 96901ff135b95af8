/*
 * Row that only inflates the future-instances schedule layout; it binds no views and takes no
 * data, so nothing needs setting after inflate().
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;

import uk.co.misatix.android.R;

public class EventScheduleFutureInstancesViewHolder extends BaseViewHolder {

    protected EventScheduleFutureInstancesViewHolder(View view) {
        super(view);
    }

    public static EventScheduleFutureInstancesViewHolder inflate(ViewGroup parent) {
        View view = BaseViewHolder.getContentView(R.layout.vh_event_schedule_future_instances, parent);
        return new EventScheduleFutureInstancesViewHolder(view);
    }
}
