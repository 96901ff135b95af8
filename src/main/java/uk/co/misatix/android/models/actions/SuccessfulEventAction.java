package uk.co.misatix.android.models.actions;

import java.util.UUID;

/**
 * Marks a successful save or delete of the item with this UUID. The type is 0 for a save and 1
 * for a delete.
 */
public class SuccessfulEventAction extends BaseEventAction {

    private int type;

    public SuccessfulEventAction(UUID uuid, int type) {
        super(uuid);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "SuccessfulEventAction{" +
                "uuid=" + getCardId() +
                ", type=" + type +
                '}';
    }
}
