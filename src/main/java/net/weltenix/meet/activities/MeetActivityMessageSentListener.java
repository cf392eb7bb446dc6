/*
 * Makes one completion callback per message write. create captures the activity, the field and the
 * text at send time, so the later callback still sees the text that was sent even if the field has
 * changed since. In Firebase's completion callbacks the error is null on success; it is passed
 * through unchanged, so onMessageSent decides what a failure means.
 */
package net.weltenix.meet.activities;

import android.widget.EditText;

import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

/**
 * Holds the message field and text for onMessageSent, which also gets the error and the Firebase
 * reference from the write.
 */
final class MeetActivityMessageSentListener implements Firebase.CompletionListener {
  private final MeetActivity activity;

  private final EditText messageField;

  private final String message;

  private MeetActivityMessageSentListener(MeetActivity activity, EditText messageField,
      String message) {
    this.activity = activity;
    this.messageField = messageField;
    this.message = message;
  }

  @Override public void onComplete(FirebaseError error, Firebase firebase) {
    activity.onMessageSent(messageField, message, error, firebase);
  }

  public static Firebase.CompletionListener create(MeetActivity activity, EditText messageField,
      String message) {
    return new MeetActivityMessageSentListener(activity, messageField, message);
  }
}
