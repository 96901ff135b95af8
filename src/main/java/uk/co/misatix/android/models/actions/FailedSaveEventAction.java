/*
 * Event type for a failed save, identified by the UUID it carries.
 */
package uk.co.misatix.android.models.actions;

import java.util.UUID;

public class FailedSaveEventAction extends BaseEventAction {

    public FailedSaveEventAction(UUID uuid) {
        super(uuid);
    }
}
