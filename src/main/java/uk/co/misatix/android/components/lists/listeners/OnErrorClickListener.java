/*
 * Callback run when the user asks to retry after an error.
 */
package uk.co.misatix.android.components.lists.listeners;

public interface OnErrorClickListener {
    void onRetryClick();
}
