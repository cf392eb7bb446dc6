/*
 * Holds whether the app is connected and whether location updates are on. It announces itself on
 * the bus after every setter call, even when the value is unchanged.
 */
package net.weltenix.meet.events;

import com.squareup.otto.Produce;

import net.weltenix.meet.models.User;

/**
 * Both setters pass this object to bus.post after the field changes, so the object passed already
 * holds the new value.
 */
public class ConnectivityState {
    private final com.squareup.otto.Bus bus;
    private boolean connected;
    private boolean locationUpdates;

    public ConnectivityState(com.squareup.otto.Bus bus) {
        this.bus = bus;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        bus.post(this);
    }

    public boolean isConnected() {
        return connected;
    }

    public void setLocationUpdates(boolean enabled) {
        this.locationUpdates = enabled;
        bus.post(this);
    }

    public boolean isLocationUpdates() {
        return locationUpdates;
    }

    /**
     * Maps the two flags to a User connection constant: connected with updates gives LOCATION,
     * connected without updates gives CONNECTED, and not connected gives DISCONNECTED whatever
     * locationUpdates holds.
     */
    public int getState() {
        return connected ? (locationUpdates ? User.CONNECTION_STATE_LOCATION : User.CONNECTION_STATE_CONNECTED)
                : User.CONNECTION_STATE_DISCONNECTED;
    }

    /**
     * Otto calls this producer when a ConnectivityState subscriber registers, so the subscriber
     * gets the current state at once.
     */
    @Produce
    public ConnectivityState provideConnectivityState() {
        return this;
    }
}
