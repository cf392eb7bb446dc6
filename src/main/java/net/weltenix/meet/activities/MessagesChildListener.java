/*
 * Turns each child snapshot of a Firebase message list into a Message and passes it to the
 * activity's message list controller, keyed by the sender from getFrom. Firebase calls
 * onChildAdded once for every child already present when the listener is attached, and then once
 * for each new child. So this single path both fills the list and keeps it growing. Cancellation
 * errors are dropped.
 */
package net.weltenix.meet.activities;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;

import net.weltenix.meet.models.Message;

/**
 * Hands each added chat message to the message list; changes, moves and removals are ignored.
 */
class MessagesChildListener implements ChildEventListener {
  final MeetActivity activity;

  MessagesChildListener(MeetActivity activity) {
    this.activity = activity;
  }

  @Override public void onCancelled(FirebaseError error) {
  }

  @Override public void onChildAdded(DataSnapshot snapshot, String previousChildKey) {
    Message message = snapshot.getValue(Message.class);
    activity.messageListController.addMessage(message.getFrom(), message);
  }

  @Override public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {
  }

  @Override public void onChildMoved(DataSnapshot snapshot, String previousChildKey) {
  }

  @Override public void onChildRemoved(DataSnapshot snapshot) {
  }
}
