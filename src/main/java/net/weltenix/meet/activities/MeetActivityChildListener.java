package net.weltenix.meet.activities;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;

import net.weltenix.meet.models.User;

/**
 * Keeps the user list, map and message list in step: each add, change or remove goes to all three,
 * keyed by the child key.
 */
class MeetActivityChildListener implements ChildEventListener {
  final MeetActivity activity;

  MeetActivityChildListener(MeetActivity activity) {
    this.activity = activity;
  }

  /**
   * Cancellation and moves are ignored.
   */
  @Override public void onCancelled(FirebaseError error) {
  }

  @Override public void onChildAdded(DataSnapshot snapshot, String key) {
    String userId = snapshot.getKey();
    User user = snapshot.getValue(User.class);
    activity.userListAdapter.a(userId, user);
    activity.mapController.a(userId, user);
    activity.messageListController.a(userId, user);
  }

  @Override public void onChildChanged(DataSnapshot snapshot, String key) {
    String userId = snapshot.getKey();
    User user = snapshot.getValue(User.class);
    activity.userListAdapter.b(userId, user);
    activity.mapController.b(userId, user);
    activity.messageListController.b(userId, user);
  }

  @Override public void onChildMoved(DataSnapshot snapshot, String previousChildKey) {
  }

  @Override public void onChildRemoved(DataSnapshot snapshot) {
    String userId = snapshot.getKey();
    // The removed snapshot still carries the last value, which only the message list receives.
    User user = snapshot.getValue(User.class);
    activity.userListAdapter.a(userId);
    activity.mapController.a(userId);
    activity.messageListController.c(userId, user);
  }
}
