package net.weltenix.meet.activities;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

class MeetActivityCountListener implements ValueEventListener {
  final MeetActivity activity;

  MeetActivityCountListener(MeetActivity activity) {
    this.activity = activity;
  }

  @Override public void onCancelled(FirebaseError error) {
  }

  @Override public void onDataChange(DataSnapshot snapshot) {
    if (snapshot.exists()) {
      // Only the user list gets the member count; a missing node is skipped.
      Long currentMeetMemberCount = snapshot.getValue(Long.class);
      activity.userListAdapter.setOwnerId(currentMeetMemberCount);
    }
  }
}
