package io.fabric.sdk.android;

/**
 * Stands in for io.fabric.sdk.android.Kit (Fabric): the type of the SDK kits Fabric.with takes.
 */
public abstract class Kit {
}
