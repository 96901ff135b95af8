package j.h;

import j.i_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A subscription that wraps an action in an {@link AtomicReference} and runs the action
 * at most once, when it is unsubscribed.
 */
public final class b_2 implements i_2 {

    /**
     * Marks the subscription as unsubscribed in the atomic reference.
     */
    static final j.c.a_2 a = new a_2();

    /**
     * Holds the pending action, or null; once it holds the marker a, the subscription is
     * unsubscribed for good.
     */
    final AtomicReference<j.c.a_2> b;

    /**
     * Creates a subscription without an action.
     */
    public b_2() {
        b = new AtomicReference<j.c.a_2>();
    }

    /**
     * Creates a subscription with an action, which is wrapped internally in an
     * {@link AtomicReference}.
     *
     * @param action to be wrapped.
     */
    public static b_2 a(j.c.a_2 action) {
        return new b_2(action);
    }

    public static b_2 c() {
        return new b_2();
    }

    @Override
    public final void b() {
        final j.c.a_2 current = b.get();

        // The plain read skips the atomic write on repeat calls. getAndSet hands the action to
        // exactly one caller, so it runs at most once even when calls race.
        if (current != a) {
            final j.c.a_2 outcome = b.getAndSet(a);
            // Null means the subscription was created without an action.
            if (outcome != null && outcome != a) {
                outcome.call();
            }
        }
    }

    @Override
    public boolean a() {
        return b.get() == a;
    }

    private b_2(j.c.a_2 action) {
        this.b = new AtomicReference<j.c.a_2>(action);
    }
}
