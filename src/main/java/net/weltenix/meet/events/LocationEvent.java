/*
 * Event carrying one location point as a LatLng, which the constructor accepts even when null.
 */
package net.weltenix.meet.events;

import com.google.android.gms.maps.model.LatLng;

public class LocationEvent {
    private LatLng location;

    public LocationEvent(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
