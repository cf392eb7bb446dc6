/*
 * Adapts an RxJava callback to MeetActivity.showLocationError; the Object parameter is cast to
 * Throwable, so it only suits streams whose items are throwables.
 */
package net.weltenix.meet.activities;

import rx.functions.Action1;

final class MeetActivityErrorListener implements Action1<Object> {
  private final MeetActivity activity;

  private MeetActivityErrorListener(MeetActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Object throwable) {
    activity.showLocationError((Throwable) throwable);
  }

  public static Action1<Object> create(MeetActivity activity) {
    return new MeetActivityErrorListener(activity);
  }
}
