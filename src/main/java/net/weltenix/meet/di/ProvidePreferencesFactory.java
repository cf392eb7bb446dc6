/*
 * Adapts AppModule.providePreferences to Dagger's Factory, making a new MeetPreferences per get
 * and throwing NullPointerException if the module returns null. DaggerAppComponent caches the
 * first result.
 */
package net.weltenix.meet.di;

import net.weltenix.meet.helpers.MeetPreferences;

public final class ProvidePreferencesFactory implements dagger.internal.Factory {
  private final AppModule module;

  public ProvidePreferencesFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public MeetPreferences get() {
    MeetPreferences preferences = module.providePreferences();
    if (preferences == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return preferences;
  }

  public static dagger.internal.Factory create(AppModule module) {
    return new ProvidePreferencesFactory(module);
  }
}
