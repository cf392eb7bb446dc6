package net.weltenix.meet.activities;

import android.widget.EditText;

import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

/**
 * Holds the code field and meet code for onMessageSent, which also gets the error and the Firebase
 * reference from the write.
 */
final class MeetActivityJoinCompletionListener implements Firebase.CompletionListener {
  private final MeetActivity activity;

  private final EditText codeField;

  private final String meetCode;

  private MeetActivityJoinCompletionListener(MeetActivity activity, EditText codeField,
      String meetCode) {
    this.activity = activity;
    this.codeField = codeField;
    this.meetCode = meetCode;
  }

  @Override public void onComplete(FirebaseError error, Firebase firebase) {
    activity.onMessageSent(codeField, meetCode, error, firebase);
  }

  public static Firebase.CompletionListener create(MeetActivity activity, EditText codeField,
      String meetCode) {
    return new MeetActivityJoinCompletionListener(activity, codeField, meetCode);
  }
}
