/*
 * Forwards keyboard editor actions from a text field to MainActivity.onEditorAction, using an
 * instance built by the static factory.
 */
package net.weltenix.meet.activities;

import android.view.KeyEvent;
import android.widget.TextView;

final class MainActivityEditorActionListener implements TextView.OnEditorActionListener {
  private final MainActivity activity;

  private MainActivityEditorActionListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onEditorAction(TextView view, int actionId,
      KeyEvent event) {
    // The boolean comes from the activity and tells the text view whether the action was consumed.
    return activity.onEditorAction(view, actionId, event);
  }

  public static TextView.OnEditorActionListener create(MainActivity activity) {
    return new MainActivityEditorActionListener(activity);
  }
}
