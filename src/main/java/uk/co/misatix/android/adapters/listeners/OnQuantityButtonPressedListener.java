/*
 * Callbacks for remove and add presses, each given one integer argument.
 */
package uk.co.misatix.android.adapters.listeners;

public interface OnQuantityButtonPressedListener {
    void pressedRemove(int i);

    void pressedAdd(int i);
}
