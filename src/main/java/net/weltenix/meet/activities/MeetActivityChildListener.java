/*
 * Mirrors a meet's member list into MeetActivity. Each added, changed or removed child is keyed by
 * user identifier, read as a User, and applied in turn to the user list adapter, the map
 * controller and the message list controller. Moves and cancellation are ignored.
 */
package net.weltenix.meet.activities;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;

import net.weltenix.meet.models.User;

class MeetActivityChildListener implements ChildEventListener {
  final MeetActivity activity;

  MeetActivityChildListener(MeetActivity activity) {
    this.activity = activity;
  }

  @Override public void onCancelled(FirebaseError error) {
  }

  @Override public void onChildAdded(DataSnapshot snapshot, String key) {
    String userId = snapshot.getKey();
    User user = snapshot.getValue(User.class);
    activity.userListAdapter.addUser(userId, user);
    activity.mapController.updateUser(userId, user);
    activity.messageListController.putUser(userId, user);
  }

  @Override public void onChildChanged(DataSnapshot snapshot, String key) {
    String userId = snapshot.getKey();
    User user = snapshot.getValue(User.class);
    activity.userListAdapter.updateUser(userId, user);
    activity.mapController.updateUserMarker(userId, user);
    activity.messageListController.updateUserState(userId, user);
  }

  @Override public void onChildMoved(DataSnapshot snapshot, String previousChildKey) {
  }

  @Override public void onChildRemoved(DataSnapshot snapshot) {
    String userId = snapshot.getKey();
    // The removed child's value is still read here because the message list controller receives
    // the departing user's data, while the adapter and the map need only the key.
    User user = snapshot.getValue(User.class);
    activity.userListAdapter.removeUser(userId);
    activity.mapController.removeUserMarker(userId);
    activity.messageListController.removeUser(userId, user);
  }
}
