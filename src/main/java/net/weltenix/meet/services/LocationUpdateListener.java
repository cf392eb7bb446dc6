/*
 * onNext handler at the end of the location chain. It casts each item to an Android Location and
 * hands it to pushLocation, which writes it under the user's Firebase node.
 */
package net.weltenix.meet.services;

import android.location.Location;

final class LocationUpdateListener implements rx.functions.Action1 {
    private final MeetService service;

    private LocationUpdateListener(MeetService service) {
        this.service = service;
    }

    public static rx.functions.Action1 create(MeetService service) {
        return new LocationUpdateListener(service);
    }

    @Override
    public void call(Object o) {
        service.pushLocation((Location) o);
    }
}
