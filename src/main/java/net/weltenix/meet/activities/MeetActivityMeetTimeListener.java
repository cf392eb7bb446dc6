/*
 * Pushes one Firebase value, the meet time, to three parts of the MeetActivity in a fixed order:
 * the message list controller, the user list adapter, then the map controller. All three fields
 * must be set before data arrives, since none is null-checked. Cancellation errors are dropped.
 */
package net.weltenix.meet.activities;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

class MeetActivityMeetTimeListener implements ValueEventListener {
  final MeetActivity activity;

  MeetActivityMeetTimeListener(MeetActivity activity) {
    this.activity = activity;
  }

  @Override public void onCancelled(FirebaseError error) {
  }

  @Override public void onDataChange(DataSnapshot snapshot) {
    if (snapshot.exists()) {
      // Read as a Long. A missing node makes no call, so the views keep their previous value.
      Long meetTime = snapshot.getValue(Long.class);
      activity.messageListController.setMeetTime(meetTime);
      activity.userListAdapter.setMeetTime(meetTime);
      activity.mapController.setMeetTime(meetTime);
    }
  }
}
