/*
 * Provides an Action0 whose call does nothing; b_2 keeps one instance as its unsubscribed marker.
 */
package j.h;

final class a_2 implements rx.functions.Action0 {
    @Override
    public void call() {
    }
}
