package net.weltenix.meet.activities;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import net.weltenix.meet.models.GeoPoint;

/**
 * Checks whether the meet code node already exists before choosing how to continue.
 */
class MainActivityCreateMeetListener implements ValueEventListener {
  final MainActivity activity;

  final String meetCode;

  final GeoPoint location;

  final long timestamp;

  final ProgressDialog dialog;

  final String userId;

  MainActivityCreateMeetListener(MainActivity activity, String meetCode, GeoPoint location,
      long timestamp, ProgressDialog dialog, String userId) {
    this.activity = activity;
    this.meetCode = meetCode;
    this.location = location;
    this.timestamp = timestamp;
    this.dialog = dialog;
    this.userId = userId;
  }

  /**
   * On a failed read the dialog closes and the create button is enabled again, so the user can
   * retry.
   */
  @Override public void onCancelled(FirebaseError error) {
    dialog.cancel();
    activity.tvCreateMeet.setEnabled(true);
    android.widget.Toast.makeText(activity, "Error creating meet", Toast.LENGTH_SHORT).show();
  }

  @Override public void onDataChange(DataSnapshot snapshot) {
    // An existing node means the code is in use, so createMeet runs again; only a missing node
    // leads to writeNewMeet.
    if (snapshot.exists()) {
      activity.createMeet(meetCode, location, timestamp, dialog);
    } else {
      activity.writeNewMeet(userId, meetCode, location, timestamp, dialog);
    }
  }
}
