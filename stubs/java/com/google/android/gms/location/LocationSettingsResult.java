// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsResult (not
// served).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

/**
 * The outcome of a location settings check: a status and the provider states seen.
 */
public final class LocationSettingsResult {
    private final Status status;
    private final LocationSettingsStates states;

    public LocationSettingsResult(Status status, LocationSettingsStates states) {
        this.status = status;
        this.states = states;
    }

    public Status getStatus() {
        return status;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
