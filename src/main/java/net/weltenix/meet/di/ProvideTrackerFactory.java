package net.weltenix.meet.di;

/**
 * Wraps AppModule.provideTracker; a null tracker throws NullPointerException on every get().
 */
public final class ProvideTrackerFactory implements b.a.a_2 {
  private final AppModule module;

  public ProvideTrackerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Object a() {
    return get();
  }

  public f.a.a.a.a_2 get() {
    f.a.a.a.a_2 tracker = module.provideTracker();
    if (tracker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return tracker;
  }

  public static b.a.a_2 create(AppModule module) {
    return new ProvideTrackerFactory(module);
  }
}
