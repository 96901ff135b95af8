/*
 * Turns layout changes of the activity's content view into an Observable of keyboard OPEN or
 * CLOSED states. Subscribing adds a global layout listener, and cancelling the subscription
 * removes it. Because of share(), every subscriber uses one listener, which is added on the first
 * subscription and removed when the last subscriber leaves.
 */
package uk.co.misatix.android.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import io.reactivex.functions.Cancellable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardManager {
    private final Activity activity;

    public KeyboardManager(Activity activity) {
        super();
        this.activity = activity;
    }

    public final Observable<KeyboardStatus> status() {
        Observable<KeyboardStatus> publish = Observable.create(new ObservableOnSubscribe<KeyboardStatus>() {
            final public void subscribe(final ObservableEmitter<KeyboardStatus> emitter) {
                Intrinsics.checkNotNullParameter(emitter, "emitter");
                // Measures the content view, so the activity must have a content view before
                // subscribing.
                final View view = activity.findViewById(android.R.id.content);
                final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    public final void onGlobalLayout() {
                        Rect rect = new Rect();
                        view.getWindowVisibleDisplayFrame(rect);
                        Intrinsics.checkNotNullExpressionValue(view, "rootView");
                        int screenHeight = view.getHeight();
                        // The part of the view's height that lies below the visible window frame
                        // is taken as the keyboard height.
                        int keyboardHeight = screenHeight - rect.bottom;
                        // More than 15% of the height counts as open. With a height of 2000 and a
                        // frame bottom of 1200, the keyboard height is 800, which is above 300, so
                        // OPEN is emitted.
                        if ((double) keyboardHeight > (double) screenHeight * 0.15D) {
                            // A status is emitted on every layout pass, so the same status can be
                            // emitted several times in a row.
                            emitter.onNext(KeyboardStatus.OPEN);
                        } else {
                            emitter.onNext(KeyboardStatus.CLOSED);
                        }
                    }
                };
                Intrinsics.checkNotNullExpressionValue(view, "rootView");
                ViewTreeObserver observer = view.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(listener);
                // Runs on disposal so the listener does not outlive the subscription.
                emitter.setCancellable(new Cancellable() {
                    public final void cancel() {
                        Intrinsics.checkNotNullExpressionValue(view, "rootView");

                        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                    }
                });
            }
        }).share();
        return publish;
    }
}
