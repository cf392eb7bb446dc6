/*
 * Adapts AppModule.provideTracker to Dagger's Factory, making a new ReactiveLocationProvider per
 * get and throwing NullPointerException on a null result. The scoped wrapper in DaggerAppComponent
 * keeps the first one, so one tracker is shared.
 */
package net.weltenix.meet.di;

public final class ProvideTrackerFactory implements dagger.internal.Factory {
  private final AppModule module;

  public ProvideTrackerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public pl.charmas.android.reactivelocation.ReactiveLocationProvider get() {
    pl.charmas.android.reactivelocation.ReactiveLocationProvider tracker = module.provideTracker();
    if (tracker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return tracker;
  }

  public static dagger.internal.Factory create(AppModule module) {
    return new ProvideTrackerFactory(module);
  }
}
