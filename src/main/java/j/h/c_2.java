package j.h;

import rx.Subscription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subscription that represents a group of Subscriptions that are unsubscribed together.
 */
public final class c_2 implements Subscription {

    /**
     * Guarded by this. Created on first add and set to null on unsubscribe, so null means either
     * nothing was added or it is unsubscribed.
     */
    private Set<Subscription> a;
    private volatile boolean b;

    @Override
    public boolean isUnsubscribed() {
        return b;
    }

    /**
     * Removes a subscription from this composite and unsubscribes the subscription.
     *
     * @param subscription Subscription to remove.
     */
    public void b(Subscription subscription) {

        // Unlocked fast path; the check under the lock is the one that decides.
        if (b) {
            return;
        }

        synchronized(this) {
            if (b || a == null) {
                return;
            }
            if (!a.remove(subscription)) {
                return;
            }
        }

        // Runs outside the lock, and only when this call actually removed the subscription, so a
        // subscription not held here is never unsubscribed.
        subscription.unsubscribe();
    }

    /**
     * Adds a subscription to this composite, or unsubscribes it right away if this
     * composite is already unsubscribed.
     *
     * @param subscription Subscription to add.
     */
    public void a(Subscription subscription) {
        // Subscriptions that are already unsubscribed are never stored.
        if (subscription.isUnsubscribed()) {
            return;
        }
        if (!b) {
            synchronized (this) {
                if (!b) {
                    if (a == null) {
                        a = new HashSet<Subscription>(4);

                    }
                    a.add(subscription);
                    return;
                }
            }
        }

        // Reached only when this composite is already unsubscribed, so the new subscription is
        // unsubscribed at once instead of kept.
        subscription.unsubscribe();
    }

    @Override
    public void unsubscribe() {
        if (!b) {
            Set<Subscription> localSubscriptions;
            synchronized (this) {
                if (b) {
                    return;
                }

                // Flag and set swap happen under one lock. Any add after this sees b and
                // unsubscribes its argument, and the old members are unsubscribed once, outside
                // the lock.
                b = true;

                localSubscriptions = a;
                this.a = null;
            }

            // we will only get here once
            a(localSubscriptions);
        }
    }

    /**
     * A null collection means nothing was ever added.
     */
    private static void a(Collection<Subscription> subscriptions) {
        if (subscriptions == null) {
            return;
        }

        List<Throwable> es = null;
        // Every member is unsubscribed even if earlier ones throw. The errors are collected and
        // handed on together after the loop.
        for (Subscription s : subscriptions) {
            try {
                s.unsubscribe();

            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<>();
                }
                es.add(e);
            }
        }
        rx.exceptions.Exceptions.throwIfAny(es);
    }
}
