package net.weltenix.meet.services;

import com.google.android.gms.location.LocationSettingsResult;

/**
 * Maps a settings result to the update source from requestLocationTask, which does not read the
 * result.
 */
final class LocationRequestFunction implements g.b.d_2 {
    private final MeetService service;

    private LocationRequestFunction(MeetService service) {
        this.service = service;
    }

    public static g.b.d_2 create(MeetService service) {
        return new LocationRequestFunction(service);
    }

    @Override
    public Object a(Object o) {
        return service.requestLocationTask((LocationSettingsResult) o);
    }
}
