package net.weltenix.meet.di;

import net.weltenix.meet.events.ConnectivityState;

/**
 * The bus is fetched from busProvider on every get(), so the state uses whatever bus that provider
 * yields at that moment.
 */
public final class ProvideConnectivityStateFactory implements b.a.a_2 {
  private final AppModule module;
  private final d.a.a_2 busProvider;

  public ProvideConnectivityStateFactory(AppModule module, d.a.a_2 busProvider) {
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public Object a() {
    return get();
  }

  public ConnectivityState get() {
    // The cast relies on busProvider yielding a com.d.a.b_2.
    ConnectivityState state = module.createConnectivityState((com.d.a.b_2) busProvider.a());
    if (state == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return state;
  }

  public static b.a.a_2 create(AppModule module, d.a.a_2 busProvider) {
    return new ProvideConnectivityStateFactory(module, busProvider);
  }
}
