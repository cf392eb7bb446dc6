/*
 * Reads a Firebase value as a Long and forwards it to the MeetActivity's userListAdapter on every
 * change. onCancelled ignores the error. userListAdapter is read without a null check, so it must
 * be set by the time the first event arrives.
 */
package net.weltenix.meet.activities;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

class MeetActivityCreatedAtListener implements ValueEventListener {
  final MeetActivity activity;

  MeetActivityCreatedAtListener(MeetActivity activity) {
    this.activity = activity;
  }

  @Override public void onCancelled(FirebaseError error) {
  }

  @Override public void onDataChange(DataSnapshot snapshot) {
    if (snapshot.exists()) {
      // Only the user list gets the creation time; a missing node is skipped.
      Long createdAt = snapshot.getValue(Long.class);
      activity.userListAdapter.setCreatedAt(createdAt);
    }
  }
}
