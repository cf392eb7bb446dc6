/*
 * Reports the sliding panel's resting states to the message list controller, mapping collapsed,
 * expanded and anchored each to the matching PanelState. SimplePanelSlideListener supplies empty
 * bodies for the other callbacks, such as slide offsets, so those are not forwarded.
 */
package net.weltenix.meet.activities;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class MeetActivityPanelListener extends SlidingUpPanelLayout.SimplePanelSlideListener {
  final MeetActivity activity;

  MeetActivityPanelListener(MeetActivity activity) {
    this.activity = activity;
  }

  @Override public void onPanelCollapsed(View panel) {
    activity.messageListController.setPanel(SlidingUpPanelLayout.PanelState.COLLAPSED);
  }

  @Override public void onPanelExpanded(View panel) {
    activity.messageListController.setPanel(SlidingUpPanelLayout.PanelState.EXPANDED);
  }

  @Override public void onPanelAnchored(View panel) {
    activity.messageListController.setPanel(SlidingUpPanelLayout.PanelState.ANCHORED);
  }
}
