package net.weltenix.meet.services;

/**
 * Stateless single instance that prints the error of a GPS settings check.
 */
final class LocationErrorTracePrinter implements g.b.b_2 {
    private static final LocationErrorTracePrinter INSTANCE = new LocationErrorTracePrinter();

    private LocationErrorTracePrinter() {
    }

    public static g.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
