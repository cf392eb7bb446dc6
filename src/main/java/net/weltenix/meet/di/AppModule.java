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
     * Each call makes a new state that keeps this bus and is passed to bus.a before it is
     * returned.
     */
    public ConnectivityState createConnectivityState(com.d.a.b_2 bus) {
        ConnectivityState state = new ConnectivityState(bus);
        bus.a(state);
        return state;
    }

    public MeetPreferences providePreferences() {
        return new MeetPreferences(app);
    }

    /**
     * Each call makes a new Firebase reference for this URL.
     */
    public Firebase provideFirebase() {
        return new Firebase("https://YOUR_FIREBASE_APP.firebaseio.com/");
    }

    public f.a.a.a.a_2 provideTracker() {
        return new f.a.a.a.a_2(app);
    }

    public com.d.a.b_2 provideBus() {
        return new com.d.a.b_2();
    }
}
