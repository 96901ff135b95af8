package j.h;

import j.i_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one replaceable subscription; replacing it does not unsubscribe the previous one.
 */
public final class d_2 implements i_2 {
    /**
     * State is immutable and replaced only by compareAndSet. It starts with an empty subscription
     * rather than null, so unsubscribe can always call through.
     */
    final AtomicReference<a_2> a = new AtomicReference<>(new a_2(false,  g_2.a()));

    @Override
    public boolean a() {
        return a.get().a;
    }

    @Override
    public void b() {
        AtomicReference<a_2> stateRef = this.a;
        while (true) {
            a_2 value = stateRef.get();
            if (value.a) {
                break;
            }

            // Only the thread whose swap succeeds unsubscribes the held subscription, so it
            // happens once; a failed swap retries with fresh state.
            if (stateRef.compareAndSet(value, value.a())) {
                value.b.b();
                break;
            }
        }
    }

    public void a(i_2 subscription) {
        if (subscription == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        AtomicReference<a_2> stateRef = this.a;
        while (true) {
            a_2 value = stateRef.get();
            // Setting after unsubscribe unsubscribes the new subscription instead of storing it.
            if (value.a) {
                subscription.b();
                return;
            }
            // The replaced subscription is dropped without being unsubscribed; the caller stays
            // responsible for it.
            if (stateRef.compareAndSet(value, value.a(subscription))) {
                break;
            }
        }
    }

    private static final class a_2 {
        final boolean a;
        final i_2 b;

        a_2(boolean unsubscribed,  i_2 subscription) {
            this.a = unsubscribed;
            this.b = subscription;
        }

        a_2    a() {
            return new a_2(true, b);
        }

        a_2 a(i_2 subscription) {
            return new a_2(a, subscription);
        }
    }
}
