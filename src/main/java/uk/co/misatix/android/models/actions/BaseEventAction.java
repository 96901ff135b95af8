/*
 * Event carrying a UUID, which getCardId returns and toString includes.
 */
package uk.co.misatix.android.models.actions;

import java.util.UUID;

public class BaseEventAction {

    private UUID uuid;

    public BaseEventAction(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the uuid given to the constructor.
     */
    public UUID getCardId() {
        return uuid;
    }

    @Override
    public String toString() {
        return "BaseEventAction{" +
                "uuid=" + uuid +
                '}';
    }
}
