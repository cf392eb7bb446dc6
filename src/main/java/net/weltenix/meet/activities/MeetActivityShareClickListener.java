/*
 * Routes debounced clicks on the share control to MeetActivity.shareMeetCode; the clicked view is
 * not passed on, so the activity decides what to share.
 */
package net.weltenix.meet.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MeetActivityShareClickListener extends DebouncingOnClickListener {
  final MeetActivity$$ViewBinder binder;

  final MeetActivity activity;

  MeetActivityShareClickListener(MeetActivity$$ViewBinder binder, MeetActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.shareMeetCode();
  }
}
