package net.weltenix.meet.services;

import android.location.Location;

/**
 * Forwards each emitted Location to pushLocation, and the value must be a Location.
 */
final class LocationUpdateListener implements g.b.b_2 {
    private final MeetService service;

    private LocationUpdateListener(MeetService service) {
        this.service = service;
    }

    public static g.b.b_2 create(MeetService service) {
        return new LocationUpdateListener(service);
    }

    @Override
    public void a(Object o) {
        service.pushLocation((Location) o);
    }
}
