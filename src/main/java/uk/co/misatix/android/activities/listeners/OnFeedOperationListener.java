/*
 * Callbacks for a notice's action and dismissal, each given an action string, plus one
 * argument-free show request.
 */
package uk.co.misatix.android.activities.listeners;

public interface OnFeedOperationListener {
    void onNoticeAction(String action);

    void onNoticeDismiss(String action);

    void onShowHoopPicks();

}
