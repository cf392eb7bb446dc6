/*
 * Robolectric tests that drive MainActivity through the name and avatar step, the location
 * permission flow and meet creation against the Firebase backend. Each test launches a fresh
 * activity, acts on its views through clicks and shadows, and checks the outcome in three places:
 * MeetPreferences, the intents the activity started, and data read back with TestSupport.read.
 * Helpers wrap the waiting: the main looper is drained after clicks, and TestSupport.waitFor polls
 * a condition for rows, dialogs and snackbars that appear later.
 */
package net.weltenix.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.firebase.client.Firebase;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import net.weltenix.meet.activities.MainActivity;
import net.weltenix.meet.activities.MeetActivity;
import net.weltenix.meet.helpers.MeetPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The name and avatar step, and creating a meet from the first screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateMeetTest {
    /**
     * Both permissions in the order the app requests them; answerPermissions compares the request
     * against this array, so the order matters.
     */
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start and resume and makes the activity visible, so views are laid out
     * before a test touches them.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A tap; ButterKnife's click listeners take the next tap only once the main looper has run. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Read through the app component, so it sees what the activity saved.
     */
    private MeetPreferences prefs() {
        return MeetApp.getAppComponent(app).getPreferences();
    }

    /**
     * Waits until the row is laid out, because a RecyclerView binds rows only after layout passes.
     */
    private CircleImageView avatarRow(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rvAvatar);
        TestSupport.waitFor("avatar row", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivAvatar);
    }

    private static int resId(android.widget.ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match of the type; a non-ViewGroup that does not match ends its branch. Used to reach the
     * pickers MeetSetupDialog builds without ids.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits until the snackbar's action shows exactly this label, so an earlier snackbar with
     * another label is not clicked.
     */
    private void clickSnackbarAction(MainActivity activity, String label) {
        TestSupport.waitFor("snackbar " + label, () -> {
            TextView action = activity.findViewById(android.support.design.R.id.snackbar_action);
            return action != null && label.equals(action.getText().toString());
        });
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
    }

    /** Hands back the picker's result and, for a picked place, confirms the meet for 17 May 2031, 18:30. */
    private void confirmMeet(MainActivity activity, int pickerResult) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(121, picker.requestCode);
        // Robolectric records a for-result start in both queues; this removes the same intent from
        // the plain queue, so later checks of started activities see only newer ones.
        shadowOf(activity).getNextStartedActivity();
        // The place comes back as three extras; with RESULT_CANCELED the same intent is delivered,
        // and the app reports an error instead of showing the setup dialog, as
        // failedCreateFreesTheButton checks.
        Intent place = new Intent().putExtra("place_name", "Cafe").putExtra("place_latitude", 48.2)
                .putExtra("place_longitude", 16.37);
        shadowOf(activity).receiveResult(picker.intent, pickerResult, place);
        if (pickerResult == Activity.RESULT_OK) {
            TestSupport.waitFor("meet setup dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            Dialog setup = ShadowDialog.getLatestDialog();
            // updateDate takes a zero-based month, which Calendar.MAY already is.
            find(setup.getWindow().getDecorView(), DatePicker.class).updateDate(2031, Calendar.MAY, 17);
            TimePicker time = find(setup.getWindow().getDecorView(), TimePicker.class);
            time.setHour(18);
            time.setMinute(30);
            ((AlertDialog) setup).getButton(Dialog.BUTTON_POSITIVE).performClick();
        }
    }

    /**
     * Walks the name step from rejection to a saved identifier, then reopens it through the
     * settings menu, in this activity and in a second one.
     */
    @Test
    public void nameAndAvatarMakeTheUserId() {
        MainActivity activity = launch();
        EditText name = activity.findViewById(R.id.etUserName);
        // With an empty name the field gets the error and the name form stays on screen.
        tap(activity.findViewById(R.id.tvNameOk));
        assertEquals(app.getString(R.string.invalid_name), String.valueOf(name.getError()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNameContainer).getVisibility());

        CircleImageView third = avatarRow(activity, 2);
        third.performClick();
        CircleImageView mine = activity.findViewById(R.id.ivMyAvatar);
        // Position 2 is the third row, whose drawable is av_3.
        assertEquals(R.drawable.av_3, resId(mine));
        TestSupport.waitFor("row 2 marked", () -> avatarRow(activity, 2).getBorderColor()
                == app.getResources().getColor(R.color.colorAccent));

        // The padding is trimmed: " sam " is stored as "sam", and the identifier is avatar, colon,
        // name, here "av_3:sam".
        name.setText(" sam ");
        name.onEditorAction(R.id.action_ok);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.meetContainer).getVisibility());
        assertEquals("av_3:sam", prefs().getUserIdentifier());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TestSupport.waitFor("settings item shown", () -> toolbar.getMenu().findItem(R.id.settings) != null
                && toolbar.getMenu().findItem(R.id.settings).isVisible());
        // Clearing the field first shows that opening settings refills it from the saved name.
        name.setText("");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.settings));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNameContainer).getVisibility());
        assertEquals("sam", name.getText().toString());
        TestSupport.waitFor("settings item hidden", () -> !toolbar.getMenu().findItem(R.id.settings).isVisible());

        // A second activity reads the same preferences, so the saved avatar and its highlighted
        // row come back.
        MainActivity next = launch();
        assertTrue(shadowOf(next).clickMenuItem(R.id.settings));
        assertEquals(R.drawable.av_3, resId(next.findViewById(R.id.ivMyAvatar)));
        assertEquals(app.getResources().getColor(R.color.colorAccent), avatarRow(next, 2).getBorderColor());
    }

    /**
     * Runs one full creation with location already granted and checks the node written under the
     * new code, field by field.
     */
    @Test
    public void createdMeetIsOnTheServer() {
        // The saved user's identifier, "av_2:ann", later appears as createdBy and as the only key
        // under users.
        TestSupport.saveUser("ann", "av_2", null);
        // Granted before launch, so tapping create goes straight to the place picker.
        shadowOf(app).grantPermissions(LOCATION);
        MainActivity activity = launch();
        View create = activity.findViewById(R.id.tvCreateMeet);
        tap(create);
        // The button is disabled while the picker is open and re-enabled once the setup dialog is
        // confirmed.
        assertFalse(create.isEnabled());
        confirmMeet(activity, Activity.RESULT_OK);
        assertTrue(create.isEnabled());

        TestSupport.waitFor("meet activity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent meet = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeetActivity.class.getName(), meet.getComponent().getClassName());
        String code = prefs().getJoinedMeet();
        // Four characters, the same length that PinEntryView's DIGITS expects.
        assertEquals(4, code.length());
        assertTrue(prefs().isCreatedByMe());

        Map<?, ?> written = (Map<?, ?>) TestSupport.read(code);
        Calendar when = Calendar.getInstance();
        // clear zeroes seconds and milliseconds, matching MeetSetupDialog, which zeroes both
        // before sending the time.
        when.clear();
        when.set(2031, Calendar.MAY, 17, 18, 30);
        assertEquals(when.getTimeInMillis(), written.get("meetTime"));
        assertEquals("av_2:ann", written.get("createdBy"));
        // Only the type is checked, since the value is set at write time.
        assertTrue(written.get("createdAt") instanceof Long);
        Map<?, ?> location = (Map<?, ?>) written.get("meetLocation");
        assertEquals("Cafe", location.get("locationName"));
        Map<?, ?> point = (Map<?, ?>) location.get("geoPoint");
        assertEquals(48.2, ((Number) point.get("latitude")).doubleValue(), 1e-9);
        assertEquals(16.37, ((Number) point.get("longitude")).doubleValue(), 1e-9);
        assertEquals("{av_2:ann={connectionState=0}}", String.valueOf(written.get("users")));

        // Only create runs, which is enough for the title to show the code from the started
        // intent.
        MeetActivity opened = Robolectric.buildActivity(MeetActivity.class, meet).create().get();
        assertEquals(code, ((TextView) opened.findViewById(R.id.tvTitleMeetCode)).getText().toString());
    }

    /** Answers the app's pending request for both location permissions as the system does. */
    private void answerPermissions(MainActivity activity, int result) {
        // Robolectric shows a permission request as a started activity whose intent lists the
        // requested names; this takes it from both queues before replying.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(233, request.requestCode);
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(
                request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        shadowOf(activity).getNextStartedActivity();
        // One result per name, in the same order as LOCATION.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", LOCATION)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result, result}));
    }

    /**
     * The test sets the rationale flag before each answer. With it true, a denial starts no picker
     * and offers Grant, which asks again. With it false, a denial offers Settings, which opens the
     * app details page. After a grant, the picker starts.
     */
    @Test
    public void createAsksForLocationPermission() {
        TestSupport.saveUser("ann", "av_2", null);
        MainActivity activity = launch();
        tap(activity.findViewById(R.id.tvCreateMeet));
        // Set before answering, so the activity checks the flag while it handles the denial.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        clickSnackbarAction(activity, app.getString(R.string.grant));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], false);
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        clickSnackbarAction(activity, app.getString(R.string.settings));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:net.weltenix.meet", settings.getDataString());

        tap(activity.findViewById(R.id.tvCreateMeet));
        shadowOf(app).grantPermissions(LOCATION);
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(121, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void failedCreateFreesTheButton() {
        TestSupport.saveUser("ann", "av_2", null);
        shadowOf(app).grantPermissions(LOCATION);
        MainActivity activity = launch();
        View create = activity.findViewById(R.id.tvCreateMeet);
        tap(create);
        // A cancelled picker shows the error toast and frees the button, with no dialog.
        confirmMeet(activity, Activity.RESULT_CANCELED);
        assertEquals("Error picking place.", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isEnabled());

        // Firebase's connection state is global, so the finally block restores it for the tests
        // that run later. While offline the attempt ends with the no-connection toast, the button
        // enabled again and the latest dialog closed.
        Firebase.goOffline();
        try {
            tap(create);
            confirmMeet(activity, Activity.RESULT_OK);
            TestSupport.waitFor("offline toast", () -> "No internet connection.".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(create.isEnabled());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Firebase.goOnline();
        }
    }
}
