/*
 * Routes debounced clicks on the location-unavailable view to
 * MeetActivity.onLocationUpdateNotAvailableClicked; the clicked view is not passed on.
 */
package net.weltenix.meet.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MeetActivityLocationUnavailableClickListener extends DebouncingOnClickListener {
  final MeetActivity$$ViewBinder binder;

  final MeetActivity activity;

  MeetActivityLocationUnavailableClickListener(MeetActivity$$ViewBinder binder,
      MeetActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onLocationUpdateNotAvailableClicked();
  }
}
