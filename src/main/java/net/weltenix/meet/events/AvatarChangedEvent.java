/*
 * Passes one int from the poster to subscribers through getValue; no setter exists.
 */
package net.weltenix.meet.events;

/**
 * Immutable after construction; carries the drawable resource id of the chosen avatar.
 */
public class AvatarChangedEvent {
    private int value;

    public AvatarChangedEvent(int avatarResId) {
        value = avatarResId;
    }

    public int getValue() {
        return value;
    }
}
