/*
 * Handles the one-time read that checks whether a generated meet code is already taken. If an
 * entry exists, createMeet is called again with the same place, location, time and dialog. If the
 * code is free, it goes to writeNewMeet along with those captured values.
 */
package net.weltenix.meet.activities;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import net.weltenix.meet.models.GeoPoint;

class MainActivityCreateMeetListener implements ValueEventListener {
  final MainActivity activity;

  final String placeName;

  final GeoPoint location;

  final long meetTime;

  final ProgressDialog dialog;

  final String meetCode;

  MainActivityCreateMeetListener(MainActivity activity, String placeName, GeoPoint location,
      long meetTime, ProgressDialog dialog, String meetCode) {
    this.activity = activity;
    this.placeName = placeName;
    this.location = location;
    this.meetTime = meetTime;
    this.dialog = dialog;
    this.meetCode = meetCode;
  }

  @Override public void onCancelled(FirebaseError error) {
    dialog.cancel();
    // Re-enables the create control so the user can try again after the read fails.
    activity.tvCreateMeet.setEnabled(true);
    Toast.makeText(activity, "Error creating meet", Toast.LENGTH_SHORT).show();
  }

  @Override public void onDataChange(DataSnapshot snapshot) {
    if (snapshot.exists()) {
      activity.createMeet(placeName, location, meetTime, dialog);
    } else {
      activity.writeNewMeet(meetCode, placeName, location, meetTime, dialog);
    }
  }
}
