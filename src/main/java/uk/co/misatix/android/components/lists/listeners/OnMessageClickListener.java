/*
 * Separate callbacks for a message's action button and its link.
 */
package uk.co.misatix.android.components.lists.listeners;

public interface OnMessageClickListener {
    void onActionButtonClick();

    void onLinkClick();
}
