/*
 * onNext handler for the settings checks that MeetService starts on GPS start and stop events. It
 * casts the item to LocationSettingsResult and passes it to onSettingsResult, which updates
 * location state and ends that check's subscription.
 */
package net.weltenix.meet.services;

import com.google.android.gms.location.LocationSettingsResult;

final class SettingsResultListener implements rx.functions.Action1 {
    private final MeetService service;

    private SettingsResultListener(MeetService service) {
        this.service = service;
    }

    public static rx.functions.Action1 create(MeetService service) {
        return new SettingsResultListener(service);
    }

    @Override
    public void call(Object o) {
        service.onSettingsResult((LocationSettingsResult) o);
    }
}
