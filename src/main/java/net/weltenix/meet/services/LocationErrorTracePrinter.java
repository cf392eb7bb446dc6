/*
 * Shared, stateless Rx error handler that prints the throwable's stack trace. MeetService uses it
 * as onError for the settings checks it starts on GPS start and stop events.
 */
package net.weltenix.meet.services;

final class LocationErrorTracePrinter implements rx.functions.Action1 {
    private static final LocationErrorTracePrinter INSTANCE = new LocationErrorTracePrinter();

    private LocationErrorTracePrinter() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
