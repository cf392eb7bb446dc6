/*
 * Pushes the meet's location to MeetActivity whenever it changes: an existing value is read as a
 * MeetLocation and given to the message list controller, the map controller and the user list
 * adapter, in that order.
 */
package net.weltenix.meet.activities;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import net.weltenix.meet.models.MeetLocation;

class MeetActivityLocationListener implements ValueEventListener {
  final MeetActivity activity;

  MeetActivityLocationListener(MeetActivity activity) {
    this.activity = activity;
  }

  @Override public void onCancelled(FirebaseError error) {
  }

  @Override public void onDataChange(DataSnapshot snapshot) {
    // A missing value, like a cancellation, leaves the previously set location in place.
    if (snapshot.exists()) {
      MeetLocation meetLocation = snapshot.getValue(MeetLocation.class);
      activity.messageListController.setMeetLocation(meetLocation);
      activity.mapController.setMeetLocation(meetLocation);
      activity.userListAdapter.setMeetLocation(meetLocation);
    }
  }
}
