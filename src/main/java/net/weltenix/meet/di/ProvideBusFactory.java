package net.weltenix.meet.di;

/**
 * Passing the module to the constructor is checked only when assertions are enabled; get() rejects
 * a null result at every call.
 */
public final class ProvideBusFactory implements b.a.a_2 {
  private final AppModule module;

  public ProvideBusFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Object a() {
    return get();
  }

  public com.d.a.b_2 get() {
    com.d.a.b_2 bus = module.provideBus();
    if (bus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return bus;
  }

  public static b.a.a_2 create(AppModule module) {
    return new ProvideBusFactory(module);
  }
}
