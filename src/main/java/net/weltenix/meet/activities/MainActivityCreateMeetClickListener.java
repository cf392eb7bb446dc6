/*
 * Routes clicks on the create-meet control to MainActivity.onCreateMeetClicked, with
 * DebouncingOnClickListener dropping rapid repeat clicks before doClick runs.
 */
package net.weltenix.meet.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainActivityCreateMeetClickListener extends DebouncingOnClickListener {
  final MainActivity$$ViewBinder binder;

  final MainActivity activity;

  MainActivityCreateMeetClickListener(MainActivity$$ViewBinder binder, MainActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onCreateMeetClicked();
  }
}
