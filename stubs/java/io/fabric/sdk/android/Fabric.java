// Stand-in for io.fabric.sdk.android.Fabric (Fabric, not served; no reporting service behind it).
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The process-wide holder of the kits the app starts.
 */
public class Fabric {
    private static Fabric singleton;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    /** Starts the kits once per process and returns the holder; later calls return the same one. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            // The kits are only kept and never initialized, unlike Fabric, which initializes each
            // kit it is given.
            singleton = new Fabric(context.getApplicationContext(), new ArrayList<>(Arrays.asList(kits)));
        }
        return singleton;
    }
}
