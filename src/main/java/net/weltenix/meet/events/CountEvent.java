package net.weltenix.meet.events;

/**
 * Immutable after construction; carries a single int count.
 */
public class CountEvent {
    private int value;

    public CountEvent(int count) {
        value = count;
    }

    public int getValue() {
        return value;
    }
}
