/*
 * Event carrying a single enabled flag, fixed at construction.
 */
package net.weltenix.meet.events;

public class StateEvent {
    private boolean enabled;

    public StateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
