/*
 * Callback that passes a requested detail Fragment to the implementer.
 */
package uk.co.misatix.android.components.events.listeners;

import android.support.v4.app.Fragment;

public interface OnDetailEventListener {


    void onRequestedDetail(Fragment detail);
}
