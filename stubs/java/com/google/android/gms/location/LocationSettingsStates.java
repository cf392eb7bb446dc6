// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsStates (not
// served). fromIntent reads the boolean extras "gpsUsable" and "networkLocationUsable" of a
// settings resolution's result Intent.
package com.google.android.gms.location;

import android.content.Intent;

/**
 * Which location providers are on.
 */
public final class LocationSettingsStates {
    private static final String EXTRA_GPS_USABLE = "gpsUsable";
    private static final String EXTRA_NETWORK_USABLE = "networkLocationUsable";

    private final boolean gpsUsable;
    private final boolean networkLocationUsable;

    public LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }

    /** The states carried by a resolution's result, or null when it carries none. */
    public static LocationSettingsStates fromIntent(Intent intent) {
        // Play services' fromIntent reads one parcelled states extra; this stub reads the two
        // boolean extras instead.
        if (intent == null || !intent.hasExtra(EXTRA_GPS_USABLE)
                && !intent.hasExtra(EXTRA_NETWORK_USABLE)) {
            return null;
        }
        return new LocationSettingsStates(intent.getBooleanExtra(EXTRA_GPS_USABLE, false),
                intent.getBooleanExtra(EXTRA_NETWORK_USABLE, false));
    }

    public boolean isGpsUsable() {
        return gpsUsable;
    }

    public boolean isNetworkLocationUsable() {
        return networkLocationUsable;
    }

    public boolean isLocationUsable() {
        return gpsUsable || networkLocationUsable;
    }
}
