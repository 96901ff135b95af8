/*
 * A single callback that reports a click by the clicked item's integer position.
 */
package uk.co.misatix.android.adapters.listeners;

public interface OnItemClickListener {
    void onItemClick(int pos);
}
