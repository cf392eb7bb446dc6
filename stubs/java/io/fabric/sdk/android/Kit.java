// Stand-in for io.fabric.sdk.android.Kit (Fabric, not served).
package io.fabric.sdk.android;

/**
 * A Fabric service that Fabric.with starts.
 */
public abstract class Kit {
}
