package net.weltenix.meet.activities;

import net.weltenix.meet.ui.PinCallback;

/**
 * Passes the entered PIN straight to joinMeet, with no checks here.
 */
final class MainActivityPinListener implements PinCallback {
  private final MainActivity activity;

  private MainActivityPinListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onPinEntered(String pin) {
    activity.joinMeet(pin);
  }

  public static PinCallback create(MainActivity activity) {
    return new MainActivityPinListener(activity);
  }
}
