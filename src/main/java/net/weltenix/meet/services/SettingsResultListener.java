package net.weltenix.meet.services;

import com.google.android.gms.location.LocationSettingsResult;

/**
 * Used for the GPS status checks. It routes to onSettingsResult, which also releases
 * gpsSubscription.
 */
final class SettingsResultListener implements g.b.b_2 {
    private final MeetService service;

    private SettingsResultListener(MeetService service) {
        this.service = service;
    }

    public static g.b.b_2 create(MeetService service) {
        return new SettingsResultListener(service);
    }

    @Override
    public void a(Object o) {
        service.onSettingsResult((LocationSettingsResult) o);
    }
}
