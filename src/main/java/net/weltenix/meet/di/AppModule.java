/*
 * Creates every object the component hands out: preferences, the Firebase reference, the location
 * provider, the event bus and the connectivity state. Each method builds a new object per call,
 * and sharing comes only from the caching in DaggerAppComponent.
 */
package net.weltenix.meet.di;

import com.firebase.client.Firebase;

import net.weltenix.meet.MeetApp;
import net.weltenix.meet.events.ConnectivityState;
import net.weltenix.meet.helpers.MeetPreferences;

public class AppModule {
    MeetApp app;

    public AppModule(MeetApp app) {
        this.app = app;
    }

    /**
     * Each call makes a new state that keeps this bus and is passed to bus.register before it is
     * returned.
     */
    public ConnectivityState createConnectivityState(com.squareup.otto.Bus bus) {
        ConnectivityState state = new ConnectivityState(bus);
        bus.register(state);
        return state;
    }

    public MeetPreferences providePreferences() {
        return new MeetPreferences(app);
    }

    public Firebase provideFirebase() {
        // The URL comes from the meet.firebase.url system property, falling back to the default
        // string when the property is unset.
        return new Firebase(System.getProperty("meet.firebase.url", "https://YOUR_FIREBASE_APP.firebaseio.com/"));
    }

    public pl.charmas.android.reactivelocation.ReactiveLocationProvider provideTracker() {
        return new pl.charmas.android.reactivelocation.ReactiveLocationProvider(app);
    }

    public com.squareup.otto.Bus provideBus() {
        return new com.squareup.otto.Bus();
    }
}
