package net.weltenix.meet.events;

import com.d.a.k;

/**
 * Both setters pass this object to bus.c after the field changes, so the object passed already
 * holds the new value.
 */
public class ConnectivityState {
    private final com.d.a.b_2 bus;
    private boolean connected;
    private boolean locationUpdates;

    public ConnectivityState(com.d.a.b_2 bus) {
        this.bus = bus;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        bus.c(this);
    }

    public boolean isConnected() {
        return connected;
    }

    public void setLocationUpdates(boolean enabled) {
        this.locationUpdates = enabled;
        bus.c(this);
    }

    public boolean isLocationUpdates() {
        return locationUpdates;
    }

    /**
     * 0 when disconnected, whatever locationUpdates says; connected gives 1 without location
     * updates and 2 with them.
     */
    public int getState() {
        return connected ? (locationUpdates ? 2 : 1) : 0;
    }

    @k
    public ConnectivityState provideConnectivityState() {
        return this;
    }
}
