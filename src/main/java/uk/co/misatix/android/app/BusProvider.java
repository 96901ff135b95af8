/*
 * Hands out one shared Otto event bus, created when the class loads.
 */
package uk.co.misatix.android.app;

import com.squareup.otto.Bus;

public final class BusProvider {
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
