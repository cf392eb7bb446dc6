/*
 * Builds click listeners only through create, since the constructor is private; each listener
 * keeps a strong reference to its MainActivity for as long as a view holds it.
 */
package net.weltenix.meet.activities;

import android.view.View;

/**
 * Sends clicks to onGrantClicked along with the clicked view.
 */
final class MainActivityGrantClickListener implements View.OnClickListener {
  private final MainActivity activity;

  private MainActivityGrantClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onGrantClicked(view);
  }

  public static View.OnClickListener create(MainActivity activity) {
    return new MainActivityGrantClickListener(activity);
  }
}
