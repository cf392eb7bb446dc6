/*
 * Gives a MeetActivity's location request control a View.OnClickListener; create is the only way
 * to build one, and each listener holds its activity strongly.
 */
package net.weltenix.meet.activities;

import android.view.View;

/**
 * Sends clicks to onRequestLocationClicked along with the clicked view.
 */
final class MeetActivityGrantClickListener implements View.OnClickListener {
  private final MeetActivity activity;

  private MeetActivityGrantClickListener(MeetActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onRequestLocationClicked(view);
  }

  public static View.OnClickListener create(MeetActivity activity) {
    return new MeetActivityGrantClickListener(activity);
  }
}
