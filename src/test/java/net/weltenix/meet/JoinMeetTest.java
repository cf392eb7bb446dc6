/*
 * Drives MainActivity's code entry for a second user against a Firebase backend. Each test seeds a
 * meet through TestSupport.write and opens the first screen as bob with openMeetStep. It then
 * types a code into the PinEntryView and polls with TestSupport.waitFor until a snackbar, a toast
 * or a MeetActivity launch appears. Results are checked both on screen, through snackbar texts
 * found by walking the view tree and the next started activity, and in the stored data read back
 * with TestSupport.read. One test takes every Firebase connection offline, so goOnline sits in a
 * finally block to leave later steps connected.
 */
package net.weltenix.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.client.Firebase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import net.weltenix.meet.activities.MainActivity;
import net.weltenix.meet.activities.MeetActivity;
import net.weltenix.meet.ui.PinEntryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A second user joins a meet that a first user created, by typing its code on the first screen. */
@RunWith(RobolectricTestRunner.class)
public class JoinMeetTest {

    /** Writes a meet of the first user "ann" with the given user ids, as MainActivity.writeNewMeet does. */
    private static void createMeet(String code, String... userIds) {
        // The nested maps follow the stored meet's shape: meetLocation holds locationName and a
        // geoPoint with latitude and longitude.
        Map<String, Object> geoPoint = new HashMap<>();
        geoPoint.put("latitude", 52.5);
        geoPoint.put("longitude", 13.4);
        Map<String, Object> location = new HashMap<>();
        location.put("locationName", "Station");
        location.put("geoPoint", geoPoint);
        Map<String, Object> users = new HashMap<>();
        // Every listed user starts at connectionState 0. The full-meet test passes five ids, so
        // that meet already holds five users.
        for (String userId : userIds) {
            users.put(userId, state(0));
        }
        Map<String, Object> meet = new HashMap<>();
        meet.put("createdAt", System.currentTimeMillis());
        meet.put("createdBy", "av_1:ann");
        meet.put("meetLocation", location);
        // meetTime is one hour (3600000 ms) after createdAt.
        meet.put("meetTime", System.currentTimeMillis() + 3600000);
        meet.put("users", users);
        TestSupport.write(code, meet);
    }

    /**
     * Holds only connectionState. The int written here reads back as a Long, which is why the
     * assertions compare with 0L and 2L.
     */
    private static Map<String, Object> state(int connectionState) {
        Map<String, Object> user = new HashMap<>();
        user.put("connectionState", connectionState);
        return user;
    }

    /** The second user "bob" on the meet step of a fresh first screen, connected to the server. */
    private static MainActivity openMeetStep() {
        TestSupport.saveUser("bob", "av_2", null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The flag is polled until it is exactly TRUE, so typing never starts before the
        // connection is reported up.
        AtomicReference<Boolean> connected = TestSupport.connection();
        TestSupport.waitFor("connection", () -> Boolean.TRUE.equals(connected.get()));
        return activity;
    }

    private static void type(Activity activity, String code) {
        ((PinEntryView) activity.findViewById(R.id.codeEntryView)).setText(code);
    }

    private static List<String> snackbars(View view) {
        List<String> texts = new ArrayList<>();
        // The snackbar text is matched by the design library's view id, not by type, so other
        // TextViews are skipped.
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        }
        // Recurses through every child, so a snackbar nested anywhere under the decor view is
        // found, in tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(snackbars(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void waitForSnackbar(Activity activity, String text) {
        TestSupport.waitFor(text, () -> snackbars(activity.getWindow().getDecorView()).contains(text));
    }

    private static boolean openedMeet(Activity activity) {
        // peekNextStartedActivity leaves the intent queued, so each waitFor poll sees the same
        // launch again.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(MeetActivity.class.getName());
    }

    @Test
    public void secondUserJoinsByCode() {
        // The first character is replaced by a lowercase 'x' and the code is then typed in upper
        // case, so the join must still find the meet stored under its lowercase code.
        String code = "x" + TestSupport.freshCode().substring(1);
        createMeet(code, "av_1:ann");
        MainActivity activity = openMeetStep();

        type(activity, code.toUpperCase());
        System.gc(); // as a device may, while the connection is checked

        TestSupport.waitFor("MeetActivity", () -> openedMeet(activity));
        // MainActivity finishes itself once it has handed over to MeetActivity.
        assertTrue(activity.isFinishing());
        Map<?, ?> users = (Map<?, ?>) TestSupport.read(code + "/users");
        // Two users: ann from createMeet and bob added by the join, who starts at state 0.
        assertEquals(2, users.size());
        assertEquals(0L, ((Map<?, ?>) users.get("av_2:bob")).get("connectionState"));
        // The stored code is the lowercase one. The default of true in getBoolean makes the next
        // check fail if _created_by_me was never written.
        assertEquals(code, PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("_joined_meet", null));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("_created_by_me", true));
    }

    @Test
    public void codesThatCannotJoin() {
        MainActivity activity = openMeetStep();
        // A code holding a space is rejected before any dialog is shown.
        type(activity, "ab c");
        waitForSnackbar(activity, "Invalid meet code.");
        assertNull(ShadowDialog.getLatestDialog());

        String missing = TestSupport.freshCode();
        type(activity, missing);
        waitForSnackbar(activity, "Meet doesn't exists.");
        // Looking up a missing code must not create an entry for it.
        assertNull(TestSupport.read(missing));

        String full = TestSupport.freshCode();
        createMeet(full, "av_1:ann", "av_3:cy", "av_4:dee", "av_5:eve", "av_6:fay");
        type(activity, full);
        waitForSnackbar(activity, "Meet is full.");
        // The full meet keeps exactly five users, so the join wrote nothing, and no MeetActivity
        // is started.
        assertEquals(5, ((Map<?, ?>) TestSupport.read(full + "/users")).size());
        assertFalse(openedMeet(activity));
    }

    @Test
    public void listedUserRejoinsWithoutWrite() {
        String code = TestSupport.freshCode();
        createMeet(code, "av_1:ann");
        // bob is already listed, with state 2.
        TestSupport.write(code + "/users/av_2:bob", state(2));
        MainActivity activity = openMeetStep();

        type(activity, code);

        TestSupport.waitFor("MeetActivity", () -> openedMeet(activity));
        // The state is still 2, so the join did not overwrite a listed user's entry with a fresh
        // 0.
        assertEquals(2L, TestSupport.read(code + "/users/av_2:bob/connectionState"));
    }

    @Test
    public void offlineOrRefusedJoinWritesNothing() {
        String code = TestSupport.freshCode();
        createMeet(code, "av_1:ann");
        MainActivity activity = openMeetStep();
        // goOffline acts on all Firebase connections in the process; the finally block restores
        // them even if the wait fails.
        Firebase.goOffline();
        try {
            type(activity, code);
            TestSupport.waitFor("toast", () -> "No internet connection.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Firebase.goOnline();
        }
        // The dialog shown during the join attempt is dismissed again on failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((Map<?, ?>) TestSupport.read(code + "/users")).size());

        // The stand-in server's rules refuse to read a meet holding readDenied.
        TestSupport.write(code + "/readDenied", true);
        // A fresh first screen is opened for the second attempt.
        activity = openMeetStep();
        type(activity, code);
        // A read refused by the server's rules shows the generic server-error snackbar and opens
        // nothing.
        waitForSnackbar(activity, "Server error. Please try again later.");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(openedMeet(activity));
    }
}
