/*
 * Adapts AppModule.createConnectivityState to Dagger's Factory. Each get pulls the bus from
 * busProvider and passes it to the module, which builds the state and registers it on that bus.
 */
package net.weltenix.meet.di;

import net.weltenix.meet.events.ConnectivityState;

public final class ProvideConnectivityStateFactory implements dagger.internal.Factory {
  private final AppModule module;
  private final javax.inject.Provider busProvider;

  public ProvideConnectivityStateFactory(AppModule module, javax.inject.Provider busProvider) {
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public ConnectivityState get() {
    // The cast relies on busProvider yielding a com.squareup.otto.Bus.
    ConnectivityState state = module.createConnectivityState((com.squareup.otto.Bus) busProvider.get());
    // A null from the module is rejected with NullPointerException instead of reaching injected
    // members.
    if (state == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return state;
  }

  public static dagger.internal.Factory create(AppModule module, javax.inject.Provider busProvider) {
    return new ProvideConnectivityStateFactory(module, busProvider);
  }
}
