/*
 * Background Android service that keeps the current user's presence and position current in
 * Firebase for the joined meet. onCreate gets its fields injected, points userRef at the user's
 * node, registers on the Otto bus, tries to start location updates and watches /.info/connected.
 * Each location fix is written under userRef/location. Settings results and connection changes
 * feed connectivityMonitor, and updateConnectivityState writes the derived state only when it
 * changes. onDestroy undoes this and marks the user offline unless they are leaving the meet.
 */
package net.weltenix.meet.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.squareup.otto.Subscribe;
import com.firebase.client.Firebase;
import com.firebase.client.ServerValue;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import rx.Subscription;

import java.util.HashMap;
import java.util.Map;

import net.weltenix.meet.MeetApp;
import net.weltenix.meet.events.ConnectivityState;
import net.weltenix.meet.events.StartLocationUpdatesEvent;
import net.weltenix.meet.models.GeoPoint;
import net.weltenix.meet.models.User;
import net.weltenix.meet.models.UserLocation;
import net.weltenix.meet.helpers.ConnectionNotifier;
import net.weltenix.meet.helpers.MeetPreferences;

public class MeetService extends Service implements GpsStatus.Listener {
    MeetPreferences session;
    ConnectivityState connectivityMonitor;
    Firebase rootRef;
    com.squareup.otto.Bus eventBus;
    private Subscription locationSubscription;
    private Subscription gpsSubscription;
    pl.charmas.android.reactivelocation.ReactiveLocationProvider locationClient;
    private Firebase connectedRef;
    Firebase userRef;
    private ValueEventListener connectedListener;
    /**
     * Last known state. updateConnectivityState compares against it to skip redundant writes, and
     * goOffline resets it to CONNECTION_STATE_DISCONNECTED.
     */
    private int connectivityState;
    private ConnectionNotifier connectionNotifier;
    /**
     * Because onStartCommand returns START_STICKY, the system recreates the service after killing
     * it. Calling start while it already runs does not repeat onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MeetService.class);
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, MeetService.class);
        context.stopService(intent);
    }

    /**
     * Asks for high-accuracy fixes about every 15 s, accepted as often as every 7 s. It is used
     * both for settings checks and for the update stream, so both describe the same request.
     */
    public static LocationRequest createLocationRequest() {
        LocationRequest request = LocationRequest.create();
        request.setInterval(15000L);
        request.setFastestInterval(7000L);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return request;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MeetApp.getAppComponent(this).inject(this);
        // Seeds the stored state from the monitor, so the first updateConnectivityState call
        // writes only if the state has moved since creation.
        connectivityState = connectivityMonitor.getState();
        // Path is "<joined meet>/users/<user id>", e.g. meet m1 and user u7 give m1/users/u7. It
        // is fixed at creation, so a later change in the session is not picked up while the
        // service lives.
        userRef = rootRef.child(session.getJoinedMeet() + "/users/" + session.getUserIdentifier());
        eventBus.register(this);
        // Called directly with null to try starting updates at once. Later
        // StartLocationUpdatesEvent posts on the bus retry through the same method.
        addLocationEvent(null);
        watchConnection();
        connectionNotifier = new ConnectionNotifier(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocationUpdates();
        unwatchConnection();
        eventBus.unregister(this);
        connectionNotifier.dismiss();
    }

    @Subscribe
    public void addLocationEvent(StartLocationUpdatesEvent event) {
        // Both fine and coarse permission must be granted. Otherwise the call does nothing and
        // reports nothing, and a later event is needed to start updates.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            ((LocationManager)getSystemService(LOCATION_SERVICE))
                    .addGpsStatusListener(this);
            startLocationUpdates();
        }
    }

    private void startLocationUpdates() {
        // Returns early when a subscription exists and its isUnsubscribed() check is false, so repeated events
        // do not start a second chain.
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            return;
        }
        // One settings check; its result goes to handleSettingsResult, then flatMap switches to
        // the fix stream and each fix goes to pushLocation. After an error RxJava unsubscribes the
        // chain and the error is only printed, so the next addLocationEvent can build a new chain.
        locationSubscription =
                locationClient.checkLocationSettings(new com.google.android.gms.location.LocationSettingsRequest.Builder()
                        .addLocationRequest(createLocationRequest())
                        .setAlwaysShow(true)
                        .build())
                        .doOnNext(ConnectivityResultListener.create(this))
                        .flatMap(LocationRequestFunction.create(this))
                        .subscribe(LocationUpdateListener.create(this), ErrorTracePrinter.getInstance());
    }

    /**
     * Removes the GPS status listener first, so no new settings check can start once
     * gpsSubscription is cancelled. Both null checks cover chains that were never started.
     */
    private void stopLocationUpdates() {
        ((LocationManager)getSystemService(LOCATION_SERVICE))
                .removeGpsStatusListener(this);
        if (locationSubscription != null)
            locationSubscription.unsubscribe();
        if (gpsSubscription != null)
            gpsSubscription.unsubscribe();
    }
    void pushLocation(Location location) {
        timber.log.Timber.d("Location update received. Lat %f Lng %f", location
                .getLatitude(), location.getLongitude());
        // setValue replaces the whole location node on each fix. ServerValue.TIMESTAMP makes the
        // stored time the server's clock, not the device's.
        userRef.child("location").setValue(new UserLocation(new GeoPoint(location.getLatitude(),
                location.getLongitude()), ServerValue.TIMESTAMP));
    }

    final void handleSettingsResult(LocationSettingsResult result) {
        // True only for SUCCESS. Any other status, such as RESOLUTION_REQUIRED, marks location
        // updates as off.
        connectivityMonitor.setLocationUpdates(result.getStatus().getStatusCode() == LocationSettingsStatusCodes.SUCCESS);
        updateConnectivityState();
    }

    /**
     * Makes the same state update as handleSettingsResult, then ends the GPS-triggered check's
     * subscription.
     */
    void onSettingsResult(LocationSettingsResult result) {
        connectivityMonitor.setLocationUpdates(result.getStatus().getStatusCode() == LocationSettingsStatusCodes.SUCCESS);
        updateConnectivityState();
        gpsSubscription.unsubscribe();
    }

    /**
     * The settings result is not consulted; updates are requested with the same request whatever
     * the status.
     */
    rx.Observable requestLocationTask(LocationSettingsResult result) {
        return locationClient.getUpdatedLocation(createLocationRequest());
    }

    /**
     * /.info/connected is Firebase's client connection flag. The listener is called once with the
     * current value and again on every change. connectedRef is built only once and reused.
     */
    private void watchConnection() {
        if (connectedRef == null)
            connectedRef = rootRef.child("/.info/connected");
        // addValueEventListener returns the listener it was given; it is kept so unwatchConnection
        // can remove it.
        connectedListener = connectedRef.addValueEventListener(new ConnectionStateListener(this));
    }

    private void unwatchConnection() {
        if (connectedListener != null) {
            connectedRef.removeEventListener(connectedListener);
        }
        goOffline();
    }

    private void goOffline() {
        // A leaving user gets the queued onDisconnect write cancelled, so it does not fire.
        // Otherwise the offline state is written at once rather than waiting for the server to
        // notice the drop.
        if (!session.isLeavingMeet()) {
            final Map<String, Object> values = new HashMap<>(1);
            values.put("connectionState", User.CONNECTION_STATE_DISCONNECTED);
            values.put("lastOnline", ServerValue.TIMESTAMP);
            userRef.updateChildren(values);
        } else {
            userRef.onDisconnect().cancel();
        }
        // Local state is forced to disconnected in both branches, so any later comparison starts
        // from 0.
        connectivityMonitor.setConnected(false);
        connectivityState = User.CONNECTION_STATE_DISCONNECTED;
    }

    /**
     * Writes only when the state changed and only while connected. E.g. stored 1, monitor 2 and
     * connected writes connectionState 2, and a second call with 2 writes nothing. When
     * disconnected, the stored state still advances but nothing is written.
     */
    final void updateConnectivityState() {
        final int state = connectivityMonitor.getState();
        if (connectivityState != state) {
            connectivityState = state;
            timber.log.Timber.d("Connectivity state changed to %d", connectivityState);
            if (connectivityMonitor.isConnected()) {
                final Map<String, Object> values = new HashMap<>(1);
                values.put("connectionState", connectivityState);
                userRef.updateChildren(values);
            }
        }
    }

    @Override
    public void onGpsStatusChanged(int event) {
        // Only GPS start and stop trigger a fresh settings check, built without setAlwaysShow.
        // Other events, such as first fix and satellite status, are ignored.
        switch (event) {
            case GpsStatus.GPS_EVENT_STARTED:
            case GpsStatus.GPS_EVENT_STOPPED:
                gpsSubscription = locationClient.checkLocationSettings(new com.google.android.gms.location.LocationSettingsRequest.Builder()
                        .addLocationRequest(createLocationRequest()).build())
                        .subscribe(SettingsResultListener.create(this), LocationErrorTracePrinter.getInstance());
                break;
        }
    }
}
