/*
 * Gates a database read on a connection check: it listens to a boolean connection value and, when
 * that is true, hands the stored query listener to the stored reference as a one-time read. When
 * the value is false or the check is cancelled, it closes the progress dialog and shows a short
 * snackbar on the given view.
 */
package net.weltenix.meet.activities;

import android.app.ProgressDialog;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

class MainActivityConnectionListener implements ValueEventListener {
  final MainActivity activity;

  final Firebase firebase;

  /**
   * Query listener that is attached to the stored reference only after the check reports true; it
   * is the one that receives the actual read result.
   */
  final ValueEventListener listener;

  final ProgressDialog dialog;

  final View view;

  MainActivityConnectionListener(MainActivity activity, Firebase firebase,
      ValueEventListener listener, ProgressDialog dialog, View view) {
    this.activity = activity;
    this.firebase = firebase;
    this.listener = listener;
    this.dialog = dialog;
    this.view = view;
  }

  @Override public void onCancelled(FirebaseError error) {
    dialog.cancel();
    Snackbar.make(
      view, "Error on connection check.", Snackbar.LENGTH_SHORT
    ).show();
  }

  @Override public void onDataChange(DataSnapshot snapshot) {
    // Only run the actual query once the connection is confirmed
    if (snapshot.getValue(Boolean.class).booleanValue()) {
      firebase.addListenerForSingleValueEvent(listener);
    } else {
      dialog.cancel();
      Snackbar.make(
        view, "Connection not available.", Snackbar.LENGTH_SHORT
      ).show();
    }
  }
}
