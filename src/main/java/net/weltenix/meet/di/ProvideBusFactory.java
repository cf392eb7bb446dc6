/*
 * Adapts AppModule.provideBus to Dagger's Factory, making a new bus on each get; the scoped
 * wrapper in DaggerAppComponent keeps only the first.
 */
package net.weltenix.meet.di;

public final class ProvideBusFactory implements dagger.internal.Factory {
  private final AppModule module;

  public ProvideBusFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public com.squareup.otto.Bus get() {
    com.squareup.otto.Bus bus = module.provideBus();
    // A null from the module fails here rather than at the injection site.
    if (bus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return bus;
  }

  public static dagger.internal.Factory create(AppModule module) {
    return new ProvideBusFactory(module);
  }
}
