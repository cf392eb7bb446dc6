/*
 * flatMap step in MeetService's location chain. For each settings result it returns the Observable
 * from requestLocationTask, so the chain moves from one settings check to a stream of location
 * fixes.
 */
package net.weltenix.meet.services;

import com.google.android.gms.location.LocationSettingsResult;

final class LocationRequestFunction implements rx.functions.Func1 {
    private final MeetService service;

    private LocationRequestFunction(MeetService service) {
        this.service = service;
    }

    public static rx.functions.Func1 create(MeetService service) {
        return new LocationRequestFunction(service);
    }

    @Override
    public Object call(Object o) {
        return service.requestLocationTask((LocationSettingsResult) o);
    }
}
