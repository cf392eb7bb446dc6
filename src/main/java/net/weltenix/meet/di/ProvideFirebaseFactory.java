/*
 * Adapts AppModule.provideFirebase to Dagger's Factory, building a new Firebase reference per get
 * and throwing NullPointerException if the module returns null.
 */
package net.weltenix.meet.di;

import com.firebase.client.Firebase;

public final class ProvideFirebaseFactory implements dagger.internal.Factory {
  private final AppModule module;

  public ProvideFirebaseFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public Firebase get() {
    // Each call re-reads the URL system property through the module.
    Firebase firebase = module.provideFirebase();
    if (firebase == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return firebase;
  }

  public static dagger.internal.Factory create(AppModule module) {
    return new ProvideFirebaseFactory(module);
  }
}
