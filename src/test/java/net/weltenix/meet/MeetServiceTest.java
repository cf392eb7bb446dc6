/*
 * Starts MeetService through Robolectric and watches what it writes under the joined user's path.
 * Tests poll TestSupport.read until connectionState reaches the expected value: 2 with location
 * updates on, 1 with presence only, and 0 after stopping. join saves sam and sets location
 * permissions and the GPS provider state, so it must run before the service or MeetActivity is
 * built. GpsStatusShadow records GpsStatus listeners so a test can fire a GPS change by hand and
 * later check that the service removed them. The notification and location listener lists of
 * Robolectric's shadows are checked alongside the stored data.
 */
package net.weltenix.meet;

import static net.weltenix.meet.TestSupport.freshCode;
import static net.weltenix.meet.TestSupport.read;
import static net.weltenix.meet.TestSupport.saveUser;
import static net.weltenix.meet.TestSupport.waitFor;
import static net.weltenix.meet.TestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.firebase.client.Firebase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.weltenix.meet.activities.MeetActivity;
import net.weltenix.meet.services.MeetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

/** MeetService publishes this user's presence and location under the joined meet. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MeetServiceTest.GpsStatusShadow.class)
public class MeetServiceTest {
    /**
     * Keeps the GpsStatus listeners, as a device does for an app that targets SDK 23; Robolectric's
     * LocationManager refuses them on SDK 35 whatever the target.
     */
    @Implements(LocationManager.class)
    public static class GpsStatusShadow extends ShadowLocationManager {
        /**
         * Registered listeners, in order. A listener added twice stays listed twice, and remove
         * takes out one entry.
         */
        final List<GpsStatus.Listener> listeners = new ArrayList<>();

        @Implementation
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            // ArrayList.add always returns true, so every registration is reported as accepted.
            return listeners.add(listener);
        }

        @Implementation
        protected void removeGpsStatusListener(GpsStatus.Listener listener) {
            listeners.remove(listener);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager =
            (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    /**
     * Returns code/users/av_2:sam. The tests cut the code back out with substring(0, 4), which
     * relies on freshCode giving four characters.
     */
    private String join(boolean permitted, boolean gpsOn) {
        String code = freshCode();
        saveUser("sam", "av_2", code);
        // Without this grant, neither location permission is held.
        if (permitted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        return code + "/users/av_2:sam";
    }

    private void waitForState(String user, long state) {
        // Stored integers read back as Long, so the wanted state is boxed as a Long for equals to
        // match.
        waitFor("state " + state, () -> Long.valueOf(state).equals(read(user + "/connectionState")));
    }

    private String notificationText() {
        List<Notification> all = shadowOf((NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Only the first notification is read; null means none is posted, as after destroy.
        return all.isEmpty() ? null : String.valueOf(shadowOf(all.get(0)).getContentText());
    }

    /** Waits until the app's own connection has sent everything before this marker write. */
    private void flush(String user) {
        // A one-element array lets the completion lambda set the flag.
        final boolean[] done = {false};
        // The marker is written beside the meet's users, never inside the checked user entry, and
        // waitFor blocks until its completion callback runs.
        new Firebase(System.getProperty("meet.firebase.url")).child(user.substring(0, 4) + "/marker")
                .setValue(true, (error, ref) -> done[0] = true);
        waitFor("marker", () -> done[0]);
    }

    @Test
    public void publishesStateAndLocationUntilStopped() {
        String user = join(true, true);
        String code = user.substring(0, 4);
        ServiceController<MeetService> service = Robolectric.buildService(MeetService.class).create();
        // With permission granted and GPS on, the service publishes state 2.
        waitForState(user, 2);
        assertEquals("You are online with location updates on meet " + code + ".", notificationText());
        Notification notification = shadowOf((NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification is ongoing, and tapping it opens MeetActivity.
        assertTrue(shadowOf(notification).isOngoing());
        assertEquals(MeetActivity.class.getName(), shadowOf(notification.contentIntent)
                .getSavedIntent().getComponent().getClassName());

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(52.52);
        location.setLongitude(13.405);
        // The simulated fix is stored as geoLocation with a Long timestamp.
        shadowOf(locationManager).simulateLocation(location);
        waitFor("location", () -> read(user + "/location") != null);
        Map<?, ?> stored = (Map<?, ?>) read(user + "/location");
        Map<?, ?> geo = (Map<?, ?>) stored.get("geoLocation");
        assertEquals(52.52, ((Number) geo.get("latitude")).doubleValue(), 1e-9);
        assertEquals(13.405, ((Number) geo.get("longitude")).doubleValue(), 1e-9);
        assertTrue(stored.get("timestamp") instanceof Long);

        // GPS switched off: the settings check runs again and drops the location part.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The recorded listeners are called by hand with GPS_EVENT_STOPPED to deliver the change.
        for (GpsStatus.Listener listener : ((GpsStatusShadow) Shadow.extract(locationManager)).listeners) {
            listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_STOPPED);
        }
        // With GPS off, the state falls to 1 and the notification drops the location wording.
        waitForState(user, 1);
        assertEquals("You are online on meet " + code + ".", notificationText());

        // destroy writes state 0 and lastOnline, removes the notification and unregisters both the
        // location and the GPS listeners.
        service.destroy();
        waitForState(user, 0);
        assertTrue(read(user + "/lastOnline") instanceof Long);
        assertNull(notificationText());
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        assertTrue(((GpsStatusShadow) Shadow.extract(locationManager)).listeners.isEmpty());
    }

    @Test
    public void withoutPermissionOnlyPresenceUntilSettingsFixed() {
        String user = join(false, true);
        // The meet gets a creator other than sam before MeetActivity opens it.
        write(user.substring(0, 4) + "/createdBy", "av_1:ann");
        MeetActivity activity = Robolectric.buildActivity(MeetActivity.class).setup().get();
        Robolectric.buildService(MeetService.class).create();
        waitForState(user, 1);
        // Without permission no location listener is registered, only presence.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        // The user grants both permissions at the meet screen's prompt; GPS is on.
        ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(prompt.requestedPermissions);
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitForState(user, 2);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.1351);
        location.setLongitude(11.582);
        shadowOf(locationManager).simulateLocation(location);
        waitFor("location", () -> read(user + "/location/geoLocation/latitude") != null);
        assertEquals(48.1351, ((Number) read(user + "/location/geoLocation/latitude")).doubleValue(), 1e-9);

        // The armed onDisconnect marks the user offline when the connection drops; back online,
        // the service writes the state again.
        Firebase.goOffline();
        Firebase.goOnline();
        waitFor("lastOnline", () -> read(user + "/lastOnline") instanceof Long);
        waitForState(user, 2);
    }

    @Test
    public void leavingTheMeetWritesNothing() {
        String user = join(false, true);
        // The leaving flag is set before the service is created.
        MeetApp.getAppComponent(app).getPreferences().setLeavingMeet(true);
        ServiceController<MeetService> service = Robolectric.buildService(MeetService.class).create();
        waitForState(user, 1);

        service.destroy();
        // Flushing after destroy and again after reconnecting shows that neither the stop nor a
        // disconnect handler wrote anything: the state stays 1 and lastOnline stays absent.
        flush(user);
        Firebase.goOffline();
        Firebase.goOnline();
        flush(user);
        assertEquals(1L, read(user + "/connectionState"));
        assertNull(read(user + "/lastOnline"));
    }

    @Test
    public void ownRowSwitchStopsAndStartsTheService() {
        join(false, true);
        MeetActivity activity = Robolectric.buildActivity(MeetActivity.class).setup().get();
        // Opening MeetActivity starts the service.
        assertEquals(MeetService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        RecyclerView users = activity.findViewById(R.id.listUsers);
        waitFor("own row", () -> users.getChildCount() > 0);
        // The switch in the first row, sam's own, controls the service.
        CompoundButton enable = users.getChildAt(0).findViewById(R.id.switchSetting);

        // The first click stops the service and clears isConnectToMeet; the second click starts it
        // again.
        enable.performClick();
        assertEquals(MeetService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(MeetApp.getAppComponent(app).getPreferences().isConnectToMeet());
        enable.performClick();
        assertEquals(MeetService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
