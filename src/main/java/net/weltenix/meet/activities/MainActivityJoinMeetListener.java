/*
 * Checks a meet code with a one-time read of that meet's members. A missing entry means the code
 * is invalid, and a member key equal to the local user identifier blocks the join. Otherwise
 * control passes to onJoinSucceeded while the dialog is still open. Each failure path cancels the
 * dialog and shows a snackbar on the pin entry view.
 */
package net.weltenix.meet.activities;

import android.app.ProgressDialog;
import android.support.design.widget.Snackbar;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

class MainActivityJoinMeetListener implements ValueEventListener {
  final MainActivity activity;

  final ProgressDialog dialog;

  final String meetCode;

  MainActivityJoinMeetListener(MainActivity activity, ProgressDialog dialog, String meetCode) {
    this.activity = activity;
    this.dialog = dialog;
    this.meetCode = meetCode;
  }

  @Override public void onCancelled(FirebaseError error) {
    dialog.cancel();
    Snackbar.make(
      activity.pinEntryView, "Error joining meet.", Snackbar.LENGTH_SHORT
    ).show();
  }

  @Override public void onDataChange(DataSnapshot snapshot) {
    String userId;
    if (snapshot.exists()) {
      userId = activity.settings.getUserIdentifier();

      // Refuse to join when the current user is already a member of this meet
      for ( DataSnapshot user : snapshot.getChildren() ) {
        // Members are keyed by user identifier, so comparing keys is enough, and the early return
        // keeps onJoinSucceeded from running.
        String key = user.getKey();
        if (key.equals(userId)) {
          dialog.cancel();
          Snackbar.make(
            activity.pinEntryView, "User already exists in meet.", Snackbar.LENGTH_SHORT
          ).show();
          return;
        }
      }
      activity.onJoinSucceeded(meetCode, dialog);
    } else {
      dialog.cancel();
      Snackbar.make(
        activity.pinEntryView, "Invalid meet code.", Snackbar.LENGTH_SHORT
      ).show();
    }
  }
}
