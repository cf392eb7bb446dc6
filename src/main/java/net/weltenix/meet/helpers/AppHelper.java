/*
 * Static helpers with no state that act on the screen the caller passes in.
 */
package net.weltenix.meet.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small screen helpers: hides the soft keyboard and opens this app's system settings page.
 */
public class AppHelper {

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed for the window of the given view, so the view must be attached; a
        // detached view has no window token and nothing is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The app-details page is where the location permission is granted.
     */
    public static void openSettings(Activity activity) {
        // The data URI is built from the running package, giving "package:net.weltenix.meet" as
        // the test checks.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
