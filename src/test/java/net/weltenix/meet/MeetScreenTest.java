/*
 * Drives MeetActivity against seeded meet data. meetWithSam writes a meet by ann and saves sam as
 * the user joined to it. Each test then builds the activity, writes further changes and polls
 * until the user list, the message feed or the map reflects them. Rows are read back as the
 * visible TextView texts of a RecyclerView item, each followed by "|". Map markers are read by
 * reflection on the GoogleMap's private markers list, so assertions compare plain strings. The
 * last test draws frames by hand so that drawer and panel animations finish before their state is
 * checked.
 */
package net.weltenix.meet;

import static net.weltenix.meet.TestSupport.waitFor;
import static net.weltenix.meet.TestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import net.weltenix.meet.activities.MeetActivity;
import net.weltenix.meet.activities.MeetSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The meet screen shows the meet and keeps in step with what the server says. */
@RunWith(RobolectricTestRunner.class)
public class MeetScreenTest {
    /**
     * A fixed meet time, shared so the time-change test can shift it by one hour.
     */
    private static final long MEET_TIME = 1900000000000L;

    /**
     * Takes alternating keys and values, so it needs an even number of arguments with a String at
     * every even index.
     */
    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Same shape as a stored meetLocation, with the name and a nested geoPoint.
     */
    private static Map<String, Object> place(String name, double lat, double lng) {
        return map("locationName", name, "geoPoint", map("latitude", lat, "longitude", lng));
    }

    /** A meet created by ann, with this app's user sam joined to it. */
    private static String meetWithSam() {
        String code = TestSupport.freshCode();
        // The meet is written without a users node, so sam has no stored state and his row shows
        // disconnected.
        write(code, map("createdBy", "av_1:ann", "createdAt", 1500000000000L, "meetTime", MEET_TIME,
                "meetLocation", place("Park", 10, 20)));
        // Passing the code as the third argument makes sam the app's user already joined to this
        // meet.
        TestSupport.saveUser("sam", "av_2", code);
        return code;
    }

    /** All texts shown in a row, joined. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            // Invisible text views add nothing, and each visible one adds its text plus "|", so a
            // row showing only a name reads exactly "bob|".
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "|" : "";
        }
        StringBuilder all = new StringBuilder();
        // The loop condition repeats the instanceof check, so a view that is neither a TextView
        // nor a ViewGroup yields "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static String row(MeetActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Positions not laid out yet give a null holder; returning "" keeps waitFor conditions
        // false instead of throwing.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : texts(holder.itemView);
    }

    private static GoogleMap googleMap(MeetActivity activity) {
        // getMapAsync answers through a callback, so the AtomicReference carries the map out of it
        // for polling.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        waitFor("map", () -> map.get() != null);
        return map.get();
    }

    @SuppressWarnings("unchecked")
    private static List<String> markers(GoogleMap map) {
        try {
            java.lang.reflect.Field field = GoogleMap.class.getDeclaredField("markers");
            field.setAccessible(true);
            List<String> shown = new ArrayList<>();
            for (Marker marker : (List<Marker>) field.get(map)) {
                shown.add(marker.getTitle() + "@" + marker.getPosition().latitude + ","
                        + marker.getPosition().longitude + ":" + marker.getSnippet());
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an assertion error instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void secondUserJoinMessageAndLocationShowInListFeedAndMap() {
        String code = meetWithSam();
        MeetActivity activity = Robolectric.buildActivity(MeetActivity.class).setup().get();
        GoogleMap map = googleMap(activity);
        assertEquals(code, ((TextView) activity.findViewById(R.id.tvTitleMeetCode)).getText().toString());
        // Row 0 holds sam's own entry together with the meet info, the creator ann and the place
        // Park.
        waitFor("meet info row", () -> row(activity, R.id.listUsers, 0).contains("ann")
                && row(activity, R.id.listUsers, 0).contains("Park"));
        // sam's row comes first and reads disconnected, because no service is publishing his
        // state.
        assertTrue(row(activity, R.id.listUsers, 0), row(activity, R.id.listUsers, 0).startsWith("sam|disconnected|"));
        // With no other user listed, row 1 offers the code for sharing.
        assertTrue(row(activity, R.id.listUsers, 1).contains("Share code " + code));
        waitFor("meet marker", () -> markers(map).size() == 1);
        assertTrue(markers(map).toString(), markers(map).get(0).startsWith("Park@10.0,20.0:Meet time:"));

        // bob joins online with a location at 11, 21, which gives a second row and a second
        // marker.
        write(code + "/users/av_3:bob", map("connectionState", 1,
                "location", map("geoLocation", map("latitude", 11, "longitude", 21), "timestamp", 1700000000000L)));
        write(code + "/messages/m1", map("from", "av_3:bob", "message", "hi sam", "timeStamp", 1700000000000L));
        waitFor("bob in the list", () -> row(activity, R.id.listUsers, 1).contains("bob"));
        waitFor("bob's message", () -> row(activity, R.id.messageList, 0).contains("hi sam"));
        assertTrue(row(activity, R.id.messageList, 0).contains("bob"));
        waitFor("bob's marker", () -> markers(map).size() == 2);
        // Markers stay in the order they were added: the meet marker first, then bob's.
        assertTrue(markers(map).toString(), markers(map).get(1).startsWith("bob@11.0,21.0"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedLogsChangesAfterTheFirstValueMessagesAndStateChangesNewestFirst() {
        String code = meetWithSam();
        write(code + "/users/av_3:bob", map("connectionState", 1));
        MeetActivity activity = Robolectric.buildActivity(MeetActivity.class).setup().get();
        RecyclerView feed = activity.findViewById(R.id.messageList);
        waitFor("first values", () -> row(activity, R.id.listUsers, 1).contains("bob")
                && row(activity, R.id.listUsers, 0).contains("Park"));
        // The first snapshot, bob included, is not logged, so the feed holds only the info hint.
        assertEquals(1, feed.getAdapter().getItemCount());
        assertTrue(row(activity, R.id.messageList, 0).contains("Slide up to chat"));

        // Moving the meet one hour later adds a "Meet time changed" entry at the top, because the
        // feed is newest first.
        write(code + "/meetTime", MEET_TIME + 3600000);
        waitFor("time change", () -> row(activity, R.id.messageList, 0).startsWith("Meet time changed|"));
        write(code + "/meetLocation", place("Beach", 12, 22));
        waitFor("place change", () -> row(activity, R.id.messageList, 0).contains("Beach"));

        EditText etMessage = activity.findViewById(R.id.etMessage);
        // The send button is taken as the second child of the message field's parent.
        View send = ((ViewGroup) etMessage.getParent()).getChildAt(1);
        // A blank message is not sent; the single stored message found below proves it.
        etMessage.setText("  ");
        send.performClick();
        etMessage.setText("on my way");
        send.performClick();
        // A successful send clears the field.
        assertEquals("", etMessage.getText().toString());
        waitFor("own message", () -> row(activity, R.id.messageList, 0).startsWith("You|on my way|"));
        Map<String, Object> sent = (Map<String, Object>) TestSupport.read(code + "/messages");
        assertEquals(1, sent.size());
        Map<String, Object> message = (Map<String, Object>) sent.values().iterator().next();
        assertEquals("av_2:sam", message.get("from"));
        // The sent message stores sam's full id as from, and its timeStamp as a Long.
        assertTrue(message.get("timeStamp") instanceof Long);

        write(code + "/messages/m2", map("from", "av_3:bob", "message", "see you", "timeStamp", MEET_TIME));
        waitFor("bob's message", () -> row(activity, R.id.messageList, 0).contains("see you"));
        assertTrue(row(activity, R.id.messageList, 0).contains("bob"));
        // connectionState 0 with lastOnline gives both a "went offline" feed entry and a "Last
        // seen" text in bob's row.
        write(code + "/users/av_3:bob", map("connectionState", 0, "lastOnline", System.currentTimeMillis()));
        waitFor("bob offline", () -> row(activity, R.id.messageList, 0).contains("bob went offline."));
        waitFor("last seen", () -> row(activity, R.id.listUsers, 1).contains("Last seen"));
        // Writing null removes bob, which logs "left the meet" and brings the share row back.
        write(code + "/users/av_3:bob", null);
        waitFor("bob left", () -> row(activity, R.id.messageList, 0).contains("bob left the meet."));
        waitFor("share row back", () -> row(activity, R.id.listUsers, 1).contains("Share code"));
        // Six entries match the six logged changes (time, place, own message, bob's message,
        // offline, left), so the hint row shown earlier is no longer counted.
        assertEquals(6, feed.getAdapter().getItemCount());
    }

    @Test
    public void aUserWhoLeftAndComesBackGetsAFreshRowAndMarker() {
        String code = meetWithSam();
        // bob starts offline with a location, so he gets both a last-seen text and a marker.
        write(code + "/users/av_3:bob", map("connectionState", 0, "lastOnline", System.currentTimeMillis(),
                "location", map("geoLocation", map("latitude", 11, "longitude", 21), "timestamp", 1700000000000L)));
        MeetActivity activity = Robolectric.buildActivity(MeetActivity.class).setup().get();
        GoogleMap map = googleMap(activity);
        waitFor("bob last seen", () -> row(activity, R.id.listUsers, 1).contains("Last seen"));
        waitFor("bob's marker", () -> markers(map).size() == 2);
        write(code + "/users/av_3:bob", null);
        waitFor("bob left", () -> row(activity, R.id.listUsers, 1).contains("Share code"));
        // Removing bob also removes his marker, leaving only the meet's.
        assertEquals(1, markers(map).size());

        // Bob rejoins online: his row is a recycled one and must not keep the last-seen text.
        write(code + "/users/av_3:bob", map("connectionState", 1));
        waitFor("bob back", () -> row(activity, R.id.listUsers, 1).startsWith("bob|"));
        // The exact "bob|" shows that the recycled row's last-seen text is hidden.
        assertEquals("bob|", row(activity, R.id.listUsers, 1));
        // His first location after the rejoin puts him back on the map.
        write(code + "/users/av_3:bob/location", map("geoLocation", map("latitude", 12, "longitude", 22),
                "timestamp", 1700000000000L));
        // The marker comes back only once a new location is written after the rejoin.
        waitFor("bob's new marker", () -> markers(map).size() == 2);
        assertTrue(markers(map).toString(), markers(map).get(1).startsWith("bob@12.0,22.0"));

        // A row without a connection state takes no tap from the user who had the row before.
        write(code + "/users/av_3:bob", null);
        waitFor("bob left again", () -> row(activity, R.id.listUsers, 1).contains("Share code"));
        // carl has a location but no connectionState.
        write(code + "/users/av_4:carl", map("location", map("geoLocation", map("latitude", 13, "longitude", 23),
                "timestamp", 1700000000000L)));
        waitFor("carl", () -> row(activity, R.id.listUsers, 1).startsWith("carl|"));
        RecyclerView list = activity.findViewById(R.id.listUsers);
        ((ViewGroup) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        // Runs the posted main-thread work before the camera position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10.0, map.getCameraPosition().target.latitude, 0);
    }

    /** Draws frames until the drawer and panel animations end (Robolectric draws none itself). */
    private static void settle(MeetActivity activity) {
        // Drawing into an offscreen bitmap makes the views step their animations frame by frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms advance about 960 ms of looper time.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void backClosesTheDrawerThenCollapsesThePanelThenLeavesAndTheMenuOpensSettings() {
        meetWithSam();
        MeetActivity activity = Robolectric.buildActivity(MeetActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        // Drawer and panel are both opened so that back has two things to close, in order.
        drawer.openDrawer(Gravity.LEFT);
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        settle(activity);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        // An expanded panel with an empty feed shows the hello hint.
        waitFor("hint", () -> row(activity, R.id.messageList, 0).equals("Nothing here yet. Say hello!|"));

        // The first back closes only the drawer, and the panel stays expanded.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        // The second back collapses the panel without finishing the activity.
        activity.onBackPressed();
        settle(activity);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        // Collapsed, the empty feed shows the slide-up hint instead.
        waitFor("info", () -> row(activity, R.id.messageList, 0).startsWith("Slide up to chat"));
        assertFalse(activity.isFinishing());
        // The settings menu item starts MeetSettingsActivity.
        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(MeetSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With the drawer closed and the panel collapsed, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
