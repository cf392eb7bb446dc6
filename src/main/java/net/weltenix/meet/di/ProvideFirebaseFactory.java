package net.weltenix.meet.di;

import com.firebase.client.Firebase;

/**
 * A null Firebase from the module throws NullPointerException here rather than reaching injected
 * fields later.
 */
public final class ProvideFirebaseFactory implements b.a.a_2 {
  private final AppModule module;

  public ProvideFirebaseFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Object a() {
    return get();
  }

  public Firebase get() {
    Firebase firebase = module.provideFirebase();
    if (firebase == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return firebase;
  }

  public static b.a.a_2 create(AppModule module) {
    return new ProvideFirebaseFactory(module);
  }
}
