/*
 * Rx step used in doOnNext of MeetService's location chain. It casts each item to
 * LocationSettingsResult and passes it to handleSettingsResult, which records whether location
 * settings are satisfied.
 */
package net.weltenix.meet.services;

import com.google.android.gms.location.LocationSettingsResult;

final class ConnectivityResultListener implements rx.functions.Action1 {
    private final MeetService service;

    private ConnectivityResultListener(MeetService service) {
        this.service = service;
    }

    public static rx.functions.Action1 create(MeetService service) {
        return new ConnectivityResultListener(service);
    }

    @Override
    public void call(Object o) {
        service.handleSettingsResult((LocationSettingsResult) o);
    }
}
