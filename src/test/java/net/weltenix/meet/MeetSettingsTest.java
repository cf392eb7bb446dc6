/*
 * Robolectric tests cover the meet settings screen, leaving and deleting a meet, and the
 * closed-meet info screen, all against the server that TestSupport reaches. Each test seeds a meet
 * with meet(), which writes it through TestSupport's second connection and saves this device's
 * user and role in the default preferences. The test then opens an activity and polls with waitFor
 * until the screen and the server agree. The creator test swaps Picasso's shared instance for one
 * that records map URLs, and forgetPicasso resets it after every test. Offline steps call
 * Firebase.goOffline, wait for the connected flag to read false, and restore the connection in a
 * finally block.
 */
package net.weltenix.meet;

import static net.weltenix.meet.TestSupport.read;
import static net.weltenix.meet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import net.weltenix.meet.activities.MainActivity;
import net.weltenix.meet.activities.MeetActivity;
import net.weltenix.meet.activities.MeetInfoActivity;
import net.weltenix.meet.activities.MeetSettingsActivity;
import net.weltenix.meet.services.MeetService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The meet's settings screen, leaving or deleting a meet, and the closed-meet screen. */
@RunWith(RobolectricTestRunner.class)
public class MeetSettingsTest {
    /**
     * Calendar months count from 0, so month 4 is May: 1 May 2030 at 10:00 in the default time
     * zone, shown as "May 1, 2030" and "10:00 AM" in the creator test.
     */
    private static final long MEET_TIME = new Calendar.Builder().setDate(2030, 4, 1)
            .setTimeOfDay(10, 0, 0).build().getTimeInMillis();
    /**
     * Picasso's request handling adds to this list while the test thread streams it in waitForMap,
     * so the list must allow both at once.
     */
    private final List<String> mapUrls = new CopyOnWriteArrayList<>();

    /** A meet by ann (av_1) with bob (av_2) in it; this device is ann or bob. */
    private String meet(boolean asCreator) {
        String code = TestSupport.freshCode();
        // User keys are the avatar id and the name joined by a colon, and createdBy uses the same
        // form; both users start with connectionState 1.
        TestSupport.write(code, Map.of("createdBy", "av_1:ann", "createdAt", 1000L, "meetTime", MEET_TIME,
                "meetLocation", Map.of("locationName", "Cafe", "geoPoint", Map.of("latitude", 52.5, "longitude", 13.4)),
                "users", Map.of("av_1:ann", Map.of("connectionState", 1), "av_2:bob", Map.of("connectionState", 1))));
        // The saved code is what makes the opened activities load this meet, and the name and
        // avatar decide which of the two users this device is.
        TestSupport.saveUser(asCreator ? "ann" : "bob", asCreator ? "av_1" : "av_2", code);
        // commit() writes synchronously, so the role is stored before any activity is built;
        // assertLeftMeet later expects it to be false.
        prefs().edit().putBoolean("_created_by_me", asCreator).commit();
        return code;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Picasso records the URLs it is asked for and answers with a blank image. */
    private void recordMapRequests() throws Exception {
        // canHandleRequest returns the result of List.add, which is always true, so this handler
        // records and answers every request that reaches it instead of loading from the network.
        setPicasso(new Picasso.Builder(RuntimeEnvironment.getApplication()).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request request) {
                return mapUrls.add(request.uri.toString());
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                // A 1x1 bitmap is enough for the image view to receive a result, since the test
                // checks only the requested URLs.
                return new Result(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build());
    }

    private static void setPicasso(Picasso picasso) throws Exception {
        // Picasso keeps its shared instance in the private static field singleton. Setting it
        // through reflection makes the app get the recording instance, and null lets the next
        // request build a default one.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, picasso);
    }

    /**
     * This runs after every test, including those that never recorded, so a recording instance
     * bound to one test's mapUrls never reaches the next test.
     */
    @After
    public void forgetPicasso() throws Exception {
        setPicasso(null);
    }

    /**
     * The method waits for a static map request whose URL starts with the center, zoom 13 and the
     * view's current pixel size, and ends with the red M marker at the same center; %7C is the
     * URL-encoded '|'. For example, 52.5 and 13.4 arrive as "52.500000,13.400000".
     */
    private void waitForMap(View map, String center) {
        String start = "https://maps.googleapis.com/maps/api/staticmap?center=" + center + "&zoom=13&size="
                + map.getWidth() + "x" + map.getHeight() + "&";
        waitFor("map of " + center, () -> mapUrls.stream()
                .anyMatch(url -> url.startsWith(start) && url.endsWith("markers=color:red%7Clabel:M%7C" + center)));
    }

    /**
     * setup() takes the activity through create, start and resume. The waits then make sure the
     * place and time have arrived from the server before a test asserts on them.
     */
    private static MeetSettingsActivity openSettings() {
        MeetSettingsActivity activity = Robolectric.buildActivity(MeetSettingsActivity.class).setup().get();
        waitFor("meet loaded", () -> text(activity, R.id.tvMeetLocation).equals("Cafe")
                && !text(activity, R.id.tvMeetTime).isEmpty());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, such as showing a dialog, before
        // the caller looks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The next started activity of that class, skipping others (permission or settings screens). */
    private static Intent started(Activity activity, Class<?> cls) {
        // Each getNextStartedActivity call removes that intent from the queue, so skipped intents
        // are gone for later calls too. An empty queue ends in the AssertionError.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " started");
    }

    private static void pickDate(Activity activity, int year, int month, int day) {
        click(activity, R.id.tvMeetTimeDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is 0-based as in Calendar, and the positive button applies the date as a
        // user's OK would.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void assertMainInNewTask(Activity activity) {
        Intent main = started(activity, MainActivity.class);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with the two flags requires both to be set while allowing any others.
        assertEquals(flags, main.getFlags() & flags);
        assertTrue(activity.isFinishing());
    }

    private static void assertLeftMeet(Activity activity) {
        assertNull(prefs().getString("_joined_meet", null));
        // Because the default is true, a missing _created_by_me key also fails, so the flag must
        // actually be stored as false.
        assertFalse(prefs().getBoolean("_created_by_me", true));
        assertEquals(MeetService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void creatorChangesTimeAndPlace() throws Exception {
        String code = meet(true);
        recordMapRequests();
        MeetSettingsActivity activity = openSettings();
        TextView date = activity.findViewById(R.id.tvMeetTimeDate);
        TextView time = activity.findViewById(R.id.tvMeetTime);
        assertEquals(View.GONE, activity.findViewById(R.id.progressChangeLocation).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressChangeTime).getVisibility());
        assertEquals("May 1, 2030", date.getText().toString());
        assertEquals("10:00 AM", time.getText().toString());
        assertFalse(text(activity, R.id.tvMeetTimeRelative).isEmpty());
        // Index 2 of getCompoundDrawables is the right-hand drawable. The creator sees one on both
        // date and time, while the member in memberLeaves sees none.
        assertNotNull(date.getCompoundDrawables()[2]);
        assertNotNull(time.getCompoundDrawables()[2]);
        assertEquals("Delete meet", text(activity, R.id.tvLeaveDeleteMeet));
        View map = activity.findViewById(R.id.ivMeetLocationMap);
        waitForMap(map, "52.500000,13.400000");

        // Month 0 is January, so the date becomes 15 Jan 2031 with the earlier 10:00 kept, which
        // is newDate.
        pickDate(activity, 2031, 0, 15);
        long newDate = new Calendar.Builder().setDate(2031, 0, 15).setTimeOfDay(10, 0, 0).build().getTimeInMillis();
        waitFor("new date on server", () -> Long.valueOf(newDate).equals(read(code + "/meetTime")));
        waitFor("new date shown", () -> date.getText().toString().equals("Jan 15, 2031"));

        // Refused offline, the date is not saved with the next time change either.
        AtomicReference<Boolean> connected = TestSupport.connection();
        Firebase.goOffline();
        try {
            // The flag is null until the first answer, so waiting for FALSE means the offline
            // state is actually known.
            waitFor("offline", () -> Boolean.FALSE.equals(connected.get()));
            pickDate(activity, 2034, 6, 4);
            waitFor("snackbar", () -> activity.findViewById(android.support.design.R.id.snackbar_text) != null
                    && text(activity, android.support.design.R.id.snackbar_text).equals("Connection not available."));
            assertEquals("Jan 15, 2031", date.getText().toString());
        } finally {
            // Calling goOnline in finally keeps a failed assertion from leaving Firebase offline.
            Firebase.goOnline();
        }
        waitFor("online", () -> Boolean.TRUE.equals(connected.get()));
        click(activity, R.id.tvMeetTime);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(18, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 18:30 on the new date is 8 h 30 min after its 10:00, that is 510 minutes or 30,600,000
        // ms added to newDate.
        long newTime = newDate + (8 * 60 + 30) * 60000L;
        waitFor("new time on server", () -> Long.valueOf(newTime).equals(read(code + "/meetTime")));
        waitFor("new time shown", () -> time.getText().toString().equals("06:30 PM"));

        click(activity, R.id.tvChangeLocation);
        // The change button starts a picker for a result, and receiveResult answers it with a
        // name, a latitude and a longitude as extras.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("place_name", "Park")
                .putExtra("place_latitude", 48.1).putExtra("place_longitude", 11.5));
        waitFor("new place on server", () -> "Park".equals(read(code + "/meetLocation/locationName")));
        // The value is read as a Number so that any numeric type the server returns works, and
        // 1e-9 absorbs double rounding.
        assertEquals(48.1, ((Number) read(code + "/meetLocation/geoPoint/latitude")).doubleValue(), 1e-9);
        waitFor("new place shown", () -> text(activity, R.id.tvMeetLocation).equals("Park"));
        assertEquals("Change location", text(activity, R.id.tvChangeLocation));
        // The map request follows the new coordinates, formatted to six decimals.
        waitForMap(map, "48.100000,11.500000");

        click(activity, R.id.tvChangeLocation);
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("Error picking place.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberLeaves() {
        String code = meet(false);
        MeetSettingsActivity activity = openSettings();
        // A member gets no right-hand edit drawables, no change-location button, and a leave label
        // instead of delete.
        assertNull(((TextView) activity.findViewById(R.id.tvMeetTimeDate)).getCompoundDrawables()[2]);
        assertNull(((TextView) activity.findViewById(R.id.tvMeetTime)).getCompoundDrawables()[2]);
        assertEquals(View.GONE, activity.findViewById(R.id.tvChangeLocation).getVisibility());
        assertEquals("Leave meet", text(activity, R.id.tvLeaveDeleteMeet));
        click(activity, R.id.tvMeetTimeDate);
        // getLatestDialog stays null because the member's click opens no picker and this test has
        // shown no other dialog.
        assertNull(ShadowDialog.getLatestDialog());

        click(activity, R.id.tvLeaveDeleteMeet);
        waitFor("left", activity::isFinishing);
        // Leaving removes only bob's user entry, while the meet and its createdBy stay on the
        // server.
        assertNull(read(code + "/users/av_2:bob"));
        assertEquals("av_1:ann", read(code + "/createdBy"));
        assertLeftMeet(activity);
        assertMainInNewTask(activity);
    }

    @Test
    public void creatorDeletesOnlyWhileConnected() {
        String code = meet(true);
        MeetSettingsActivity activity = openSettings();
        AtomicReference<Boolean> connected = TestSupport.connection();
        Firebase.goOffline();
        try {
            waitFor("offline", () -> Boolean.FALSE.equals(connected.get()));
            click(activity, R.id.tvLeaveDeleteMeet);
            // Right after the click, the latest dialog is the one the delete shows; its closing
            // marks the refusal.
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor("delete refused", () -> !progress.isShowing());
            assertFalse(activity.isFinishing());
            assertEquals(code, prefs().getString("_joined_meet", null));
        } finally {
            Firebase.goOnline();
        }
        waitFor("online", () -> Boolean.TRUE.equals(connected.get()));
        click(activity, R.id.tvLeaveDeleteMeet);
        waitFor("deleted", activity::isFinishing);
        // read gives null once the whole meet node is gone.
        assertNull(read(code));
        assertLeftMeet(activity);
        assertMainInNewTask(activity);
    }

    @Test
    public void membersScreenShowsTheClosedMeet() {
        String code = meet(false);
        MeetActivity meetScreen = Robolectric.buildActivity(MeetActivity.class).setup().get();
        waitFor("creator shown", () -> meetScreen.findViewById(R.id.tvMeetCreator) != null
                && text(meetScreen, R.id.tvMeetCreator).equals("ann"));
        shadowOf(meetScreen).clickMenuItem(R.id.settings);
        // started() consumes the settings intent, so the next started() call finds the info screen
        // behind it.
        started(meetScreen, MeetSettingsActivity.class);
        // Writing null removes the meet on the server, as another device's delete would.
        TestSupport.write(code, null);
        waitFor("meet closed", meetScreen::isFinishing);
        assertLeftMeet(meetScreen);
        Intent info = started(meetScreen, MeetInfoActivity.class);
        // The info screen receives the meet code in _meet_code and uses it in its message.
        assertEquals(code, info.getStringExtra("_meet_code"));

        MeetInfoActivity closed = Robolectric.buildActivity(MeetInfoActivity.class, info).setup().get();
        assertEquals("Meet " + code + " was closed by ann.", text(closed, R.id.tvMeetInfo));
        click(closed, R.id.tvMeetInfoOk);
        assertMainInNewTask(closed);

        // Adding the _meet_admin extra to the same intent switches the message to name Admin
        // instead of the creator.
        info.putExtra("_meet_admin", "");
        closed = Robolectric.buildActivity(MeetInfoActivity.class, info).setup().get();
        assertEquals("Meet " + code + " was closed by Admin.", text(closed, R.id.tvMeetInfo));
        // The home button leads to the same fresh main task as the OK button.
        shadowOf(closed).clickMenuItem(android.R.id.home);
        assertMainInNewTask(closed);
    }
}
