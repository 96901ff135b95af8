package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stands in for io.fabric.sdk.android.Fabric (Fabric): starting kits does nothing here.
 */
public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
