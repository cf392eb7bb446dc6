/*
 * A plain View.OnClickListener built by the static factory, holding only the activity it forwards
 * to, without the debouncing the other click listeners here use.
 */
package net.weltenix.meet.activities;

import android.view.View;

/**
 * Sends clicks to onSettingsClicked along with the clicked view.
 */
final class MainActivityJoinClickListener implements View.OnClickListener {
  private final MainActivity activity;

  private MainActivityJoinClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onSettingsClicked(view);
  }

  public static View.OnClickListener create(MainActivity activity) {
    return new MainActivityJoinClickListener(activity);
  }
}
