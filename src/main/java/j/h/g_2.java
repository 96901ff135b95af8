package j.h;

import rx.Subscription;

/**
 * Utility methods for use with subscriptions.
 */
public final class g_2 {

    /**
     * One shared instance is returned by every call to b().
     */
    private static final a_2 a = new a_2();

    /**
     * Returns a subscription to which nothing happens upon unsubscription.
     *
     * @return subscription to which nothing happens upon unsubscription.
     */
    public static Subscription a() {
        // Each call returns a fresh b_2 with no action, so unsubscribing it only flips its own
        // state.
        return b_2.c();
    }

    /**
     * Returns an already unsubscribed subscription.
     *
     * @return an already unsubscribed subscription.
     */
    public static Subscription b() {
        return a;
    }

    /**
     * Creates and returns a subscription that runs the given action when unsubscribed.
     *
     * @param action
     *          action to convert
     * @return subscription from the given action
     */
    public static Subscription a(rx.functions.Action0 action) {
        // The action runs at most once, on the first unsubscribe.
        return b_2.a(action);
    }

    /**
     * Subscription that is always already unsubscribed.
     *
     */
    private static final class a_2 implements Subscription {
        @Override
        public boolean isUnsubscribed() {
            return true;
        }

        /**
         * Already unsubscribed, so there is nothing to release and repeat calls change nothing.
         */
        @Override
        public void unsubscribe() {
            /* Do nothing.*/
        }
    }
}
