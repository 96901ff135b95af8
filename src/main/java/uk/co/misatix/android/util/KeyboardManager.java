package uk.co.misatix.android.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import e.c.c.d_2;
import e.c.e_2;
import e.c.f_2;
import e.c.g_2;

import f.e.b.j_2;

public final class KeyboardManager {
    private final Activity activity;

    public KeyboardManager(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Emits on every global layout of the content view, so the same status can repeat. Cancelling
     * removes the layout listener.
     */
    public final e_2<KeyboardStatus> status() {
        e_2<KeyboardStatus> publish = e_2.a(new g_2<KeyboardStatus>() {
            final public void subscribe(final f_2<KeyboardStatus> emitter) {
                j_2.b(emitter, "emitter");
                final View view = activity.findViewById(android.R.id.content);
                final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    public final void onGlobalLayout() {
                        Rect rect = new Rect();
                        view.getWindowVisibleDisplayFrame(rect);
                        j_2.a(view, "rootView");
                        int screenHeight = view.getHeight();
                        // Height hidden below the visible frame. E.g. a 2000 px view with frame
                        // bottom 1200 gives 800, which is over 300 (15%), so OPEN.
                        int keyboardHeight = screenHeight - rect.bottom;
                        // The 15% threshold lets small insets such as navigation bars still count
                        // as CLOSED.
                        if ((double) keyboardHeight > (double) screenHeight * 0.15D) {
                            emitter.a(KeyboardStatus.OPEN);
                        } else {
                            emitter.a(KeyboardStatus.CLOSED);
                        }
                    }
                };
                j_2.a(view, "rootView");
                ViewTreeObserver observer = view.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(listener);
                // Without removal on cancel, the listener would keep the view and emitter alive
                // and keep emitting.
                emitter.a(new d_2() {
                    public final void cancel() {
                        j_2.a(view, "rootView");

                        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                    }
                });
            }
        }).a();
        return publish;
    }
}
