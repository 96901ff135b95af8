package uk.co.misatix.android.components.misc.listeners;

public interface OnNoticeClickListener {
    /**
     * Called when the user dismisses the notice.
     */
    void onNoticeDismiss();
}
