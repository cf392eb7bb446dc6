/*
 * Gives a MeetActivity's settings control a View.OnClickListener; the private constructor makes
 * create the only way to build one, and the listener holds its activity strongly.
 */
package net.weltenix.meet.activities;

import android.view.View;

/**
 * Sends clicks to openMeetSettings along with the clicked view.
 */
final class MeetActivitySettingsClickListener implements View.OnClickListener {
  private final MeetActivity activity;

  private MeetActivitySettingsClickListener(MeetActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.openMeetSettings(view);
  }

  public static View.OnClickListener create(MeetActivity activity) {
    return new MeetActivitySettingsClickListener(activity);
  }
}
