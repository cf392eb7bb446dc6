/*
 * Adapts an RxJava callback for location settings checks: each item is cast to
 * LocationSettingsResult and handed to MeetActivity.handleLocationSettings, so it must only
 * receive such results.
 */
package net.weltenix.meet.activities;

import rx.functions.Action1;

final class MeetActivityLocationSettingsListener implements Action1<Object> {
  private final MeetActivity activity;

  private MeetActivityLocationSettingsListener(MeetActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Object result) {
    activity.handleLocationSettings(
      (com.google.android.gms.location.LocationSettingsResult) result );
  }

  public static Action1<Object> create(MeetActivity activity) {
    return new MeetActivityLocationSettingsListener(activity);
  }
}
