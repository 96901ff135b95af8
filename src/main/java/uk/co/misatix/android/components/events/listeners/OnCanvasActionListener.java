/*
 * Single callback asking the implementer to redraw its canvas.
 */
package uk.co.misatix.android.components.events.listeners;

public interface OnCanvasActionListener {


    void redraw();
}
