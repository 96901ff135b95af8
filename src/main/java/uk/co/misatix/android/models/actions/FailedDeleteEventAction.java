/*
 * Event type for a failed delete, identified by the UUID it carries.
 */
package uk.co.misatix.android.models.actions;

import java.util.UUID;

public class FailedDeleteEventAction extends BaseEventAction {

    public FailedDeleteEventAction(UUID uuid) {
        super(uuid);
    }
}
