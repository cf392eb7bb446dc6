/*
 * Adapts a database write-completion callback to MainActivity. The static factory captures the
 * activity, progress dialog and meet code, and onComplete passes them to onMeetWritten together
 * with the error and reference it receives.
 */
package net.weltenix.meet.activities;

import android.app.ProgressDialog;

import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

final class MainActivityCreateCompletionListener implements Firebase.CompletionListener {
  private final MainActivity activity;

  private final ProgressDialog dialog;

  private final String meetCode;

  private MainActivityCreateCompletionListener(MainActivity activity, ProgressDialog dialog,
      String meetCode) {
    this.activity = activity;
    this.dialog = dialog;
    this.meetCode = meetCode;
  }

  @Override public void onComplete(FirebaseError error, Firebase firebase) {
    // Firebase passes a null error on success, so onMeetWritten has to tell success from failure
    // itself.
    activity.onMeetWritten(dialog, meetCode, error, firebase);
  }

  public static Firebase.CompletionListener create(MainActivity activity, ProgressDialog dialog,
      String meetCode) {
    return new MainActivityCreateCompletionListener(activity, dialog, meetCode);
  }
}
