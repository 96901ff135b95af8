package uk.co.misatix.android.components.misc.listeners;

/**
 * Implementers must handle both callbacks, locating and connecting.
 */
public interface OnConnectionChangeListener {
    void onLocate();
    void onConnect();
}
