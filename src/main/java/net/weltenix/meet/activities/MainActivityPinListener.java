/*
 * Connects the pin entry view to MainActivity: each pin the view reports is passed unchanged to
 * joinMeet as the meet code.
 */
package net.weltenix.meet.activities;

import net.weltenix.meet.ui.PinEntryView;

final class MainActivityPinListener implements PinEntryView.OnPinEnteredListener {
  private final MainActivity activity;

  private MainActivityPinListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onPinEntered(String pin) {
    activity.joinMeet(pin);
  }

  public static PinEntryView.OnPinEnteredListener create(MainActivity activity) {
    return new MainActivityPinListener(activity);
  }
}
