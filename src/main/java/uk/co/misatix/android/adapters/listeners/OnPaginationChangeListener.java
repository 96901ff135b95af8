/*
 * A single callback with no arguments that asks the implementer for another page.
 */
package uk.co.misatix.android.adapters.listeners;

public interface OnPaginationChangeListener {
    void requireNewPage();
}
