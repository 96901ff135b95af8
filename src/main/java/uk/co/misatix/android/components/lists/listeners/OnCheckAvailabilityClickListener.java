/*
 * Callback that receives the ScheduleBlock whose availability check was clicked.
 */
package uk.co.misatix.android.components.lists.listeners;

import uk.co.misatix.android.models.activity.ScheduleBlock;

public interface OnCheckAvailabilityClickListener {
    void onClick(ScheduleBlock scheduleBlock);
}
