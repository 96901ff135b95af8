/*
 * A single callback that carries the number of the page the user tapped.
 */
package uk.co.misatix.android.adapters.listeners;

public interface OnPageClickListener {
    void onPageClick(int pageNum);
}
