/*
 * Shared, stateless Rx error handler that prints the throwable's stack trace. MeetService uses it
 * as onError for the location update chain.
 */
package net.weltenix.meet.services;

final class ErrorTracePrinter implements rx.functions.Action1 {
    private static final ErrorTracePrinter INSTANCE = new ErrorTracePrinter();

    private ErrorTracePrinter() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
