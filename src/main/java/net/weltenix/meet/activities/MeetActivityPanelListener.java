package net.weltenix.meet.activities;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Reports each panel state change to messageListController. Each callback is tied to a fixed
 * state: COLLAPSED, EXPANDED or ANCHORED.
 */
class MeetActivityPanelListener extends SlidingUpPanelLayout.SimplePanelSlideListener {
  final MeetActivity activity;

  MeetActivityPanelListener(MeetActivity activity) {
    this.activity = activity;
  }

  @Override public void a(View panel) {
    activity.messageListController.a(SlidingUpPanelLayout.PanelState.COLLAPSED);
  }

  @Override public void b(View panel) {
    activity.messageListController.a(SlidingUpPanelLayout.PanelState.EXPANDED);
  }

  @Override public void c(View panel) {
    activity.messageListController.a(SlidingUpPanelLayout.PanelState.ANCHORED);
  }
}
