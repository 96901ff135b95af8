/*
 * Keeps one current subscription in an AtomicReference of immutable state objects, each pairing an
 * unsubscribed flag with a subscription. Setting a subscription swaps in a new state by
 * compare-and-set and drops the old subscription without unsubscribing it. Unsubscribing sets the
 * flag and unsubscribes whatever is held at that moment. After the flag is set, any subscription
 * handed in is unsubscribed at once.
 */
package j.h;

import rx.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one replaceable subscription; replacing it does not unsubscribe the previous one.
 */
public final class d_2 implements Subscription {
    final AtomicReference<a_2> a = new AtomicReference<>(new a_2(false,  g_2.a()));

    @Override
    public boolean isUnsubscribed() {
        return a.get().a;
    }

    @Override
    public void unsubscribe() {
        AtomicReference<a_2> stateRef = this.a;
        while (true) {
            a_2 value = stateRef.get();
            if (value.a) {
                break;
            }

            // Only the thread whose compare-and-set succeeds unsubscribes, so under races the held
            // subscription is unsubscribed exactly once.
            if (stateRef.compareAndSet(value, value.a())) {
                value.b.unsubscribe();
                break;
            }
        }
    }

    public void a(Subscription subscription) {
        if (subscription == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        AtomicReference<a_2> stateRef = this.a;
        while (true) {
            a_2 value = stateRef.get();
            if (value.a) {
                subscription.unsubscribe();
                return;
            }
            if (stateRef.compareAndSet(value, value.a(subscription))) {
                break;
            }
        }
    }

    private static final class a_2 {
        final boolean a;
        final Subscription b;

        a_2(boolean unsubscribed,  Subscription subscription) {
            this.a = unsubscribed;
            this.b = subscription;
        }

        a_2    a() {
            return new a_2(true, b);
        }

        a_2 a(Subscription subscription) {
            return new a_2(a, subscription);
        }
    }
}
