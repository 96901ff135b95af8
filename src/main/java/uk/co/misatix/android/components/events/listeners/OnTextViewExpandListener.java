/*
 * Callback reporting a TextView and whether it is now expanded.
 */
package uk.co.misatix.android.components.events.listeners;

import android.widget.TextView;

public interface OnTextViewExpandListener {


    void onChange(TextView textView, boolean expanded);
}
