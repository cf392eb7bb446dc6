/*
 * Watches the meet's creator field. When the field is missing or null the meet is closed;
 * otherwise its value is stored as the activity's admin id and passed to the user list adapter.
 */
package net.weltenix.meet.activities;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

class MeetActivityCreatedByListener implements ValueEventListener {
  final MeetActivity activity;

  MeetActivityCreatedByListener(MeetActivity activity) {
    this.activity = activity;
  }

  @Override public void onCancelled(FirebaseError error) {
    // Cancellation is only logged, and the admin id keeps its last value.
    timber.log.Timber.d(error.toException(), "Error listening to meet createdBy.");
  }

  @Override public void onDataChange(DataSnapshot snapshot) {
    if (!snapshot.exists() || snapshot.getValue() == null) {
      activity.closeMeet();
    } else {
      activity.adminId = snapshot.getValue(String.class);
      activity.userListAdapter.setCreatedBy(activity.adminId);
    }
  }
}
