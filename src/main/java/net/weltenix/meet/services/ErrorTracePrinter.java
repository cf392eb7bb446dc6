package net.weltenix.meet.services;

/**
 * Stateless, so one shared instance serves every subscription.
 */
final class ErrorTracePrinter implements g.b.b_2 {
    private static final ErrorTracePrinter INSTANCE = new ErrorTracePrinter();

    private ErrorTracePrinter() {
    }

    public static g.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
