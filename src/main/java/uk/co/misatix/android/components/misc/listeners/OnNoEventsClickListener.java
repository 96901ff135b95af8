package uk.co.misatix.android.components.misc.listeners;

public interface OnNoEventsClickListener {
    /**
     * The action id lets one listener handle several actions.
     */
    void onClick(int actionId);
}
