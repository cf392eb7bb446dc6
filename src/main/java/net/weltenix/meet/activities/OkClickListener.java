/*
 * Debounced click listener that calls onOkClicked on the MeetInfoActivity given at construction,
 * ignoring the clicked view.
 */
package net.weltenix.meet.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OkClickListener extends DebouncingOnClickListener {
  final MeetInfoActivity$$ViewBinder binder;
  final MeetInfoActivity activity;

  OkClickListener(MeetInfoActivity$$ViewBinder binder, MeetInfoActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View p0) {
    activity.onOkClicked();
  }
}
