/*
 * Two states of the on-screen keyboard, emitted by KeyboardManager.
 */
package uk.co.misatix.android.util;

public enum KeyboardStatus {
    OPEN,
    CLOSED
}
