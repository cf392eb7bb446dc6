package net.weltenix.meet.activities;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

class MeetActivityValueListener implements ValueEventListener {
  final MeetActivity activity;

  MeetActivityValueListener(MeetActivity activity) {
    this.activity = activity;
  }

  @Override public void onCancelled(FirebaseError error) {
  }

  @Override public void onDataChange(DataSnapshot snapshot) {
    if (snapshot.exists()) {
      // Read as a Long. A missing node makes no call, so the views keep their previous value.
      Long prevReadTime = snapshot.getValue(Long.class);
      activity.messageListController.setMeetTime(prevReadTime);
      activity.userListAdapter.setMeetTime(prevReadTime);
      activity.mapController.setMeetTime(prevReadTime);
    }
  }
}
