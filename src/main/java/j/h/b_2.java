package j.h;

import rx.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A subscription that wraps an action in an {@link AtomicReference} and runs the action
 * at most once, when it is unsubscribed.
 */
public final class b_2 implements Subscription {

    /**
     * Marks the subscription as unsubscribed in the atomic reference.
     */
    static final rx.functions.Action0 a = new a_2();

    /**
     * Holds the pending action, or null; once it holds the marker a, the subscription is
     * unsubscribed for good.
     */
    final AtomicReference<rx.functions.Action0> b;

    /**
     * Creates a subscription without an action.
     */
    public b_2() {
        b = new AtomicReference<rx.functions.Action0>();
    }

    /**
     * Creates a subscription with an action, which is wrapped internally in an
     * {@link AtomicReference}.
     *
     * @param action to be wrapped.
     */
    public static b_2 a(rx.functions.Action0 action) {
        return new b_2(action);
    }

    public static b_2 c() {
        return new b_2();
    }

    @Override
    public final void unsubscribe() {
        final rx.functions.Action0 current = b.get();

        // The plain read skips the atomic write on repeat calls. getAndSet hands the action to
        // exactly one caller, so it runs at most once even when calls race.
        if (current != a) {
            final rx.functions.Action0 outcome = b.getAndSet(a);
            // Null means the subscription was created without an action.
            if (outcome != null && outcome != a) {
                outcome.call();
            }
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return b.get() == a;
    }

    private b_2(rx.functions.Action0 action) {
        this.b = new AtomicReference<rx.functions.Action0>(action);
    }
}
