/*
 * Wires AppModule into the AppComponent interface. initialize wraps each module factory in a
 * ScopedProvider, which calls the factory once and then returns the cached object. As a result,
 * every injected activity, fragment and the service share one bus, one preferences object, one
 * Firebase reference, one location provider and one connectivity state. The member injectors
 * receive those providers and fill their targets when an inject overload is called.
 */
package net.weltenix.meet.di;

import net.weltenix.meet.activities.BaseActivity;
import net.weltenix.meet.activities.BaseActivityMembersInjector;
import net.weltenix.meet.fragment.InjectedFragment;
import net.weltenix.meet.fragment.InjectedFragmentMembersInjector;
import net.weltenix.meet.helpers.MeetPreferences;
import net.weltenix.meet.services.MeetService;
import net.weltenix.meet.services.MeetServiceMembersInjector;

public final class DaggerAppComponent implements AppComponent {
  private javax.inject.Provider preferencesProvider;

  private javax.inject.Provider firebaseProvider;

  private javax.inject.Provider busProvider;

  private javax.inject.Provider trackerProvider;

  private dagger.MembersInjector baseActivityMembersInjector;

  private dagger.MembersInjector injectedFragmentMembersInjector;

  private javax.inject.Provider connectivityStateProvider;

  private dagger.MembersInjector meetServiceMembersInjector;


  DaggerAppComponent(AppComponentBuilder build) {
    assert build != null;
    initialize(build);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Order matters here: each create call receives the current value of the provider fields, so a
   * provider must be assigned before any injector or factory that takes it. Moving busProvider
   * below connectivityStateProvider would hand a null provider to that factory.
   */
  private void initialize(final AppComponentBuilder build) {
    this.preferencesProvider =
        dagger.internal.ScopedProvider.create(
            ProvidePreferencesFactory.create(build.appModule));
    this.firebaseProvider =
        dagger.internal.ScopedProvider.create(
            ProvideFirebaseFactory.create(build.appModule));
    this.busProvider =
        dagger.internal.ScopedProvider.create(
            ProvideBusFactory.create(build.appModule));
    this.trackerProvider =
        dagger.internal.ScopedProvider.create(
            ProvideTrackerFactory.create(build.appModule));
    this.baseActivityMembersInjector =
        BaseActivityMembersInjector.create(
            dagger.internal.MembersInjectors.noOp(), preferencesProvider, firebaseProvider, trackerProvider, busProvider);
    this.injectedFragmentMembersInjector =
        InjectedFragmentMembersInjector.create(
            dagger.internal.MembersInjectors.noOp(), preferencesProvider, firebaseProvider, trackerProvider);
    // The connectivity state is built from the scoped bus, so it registers itself on the same bus
    // that getBus returns and that the service receives.
    this.connectivityStateProvider =
        dagger.internal.ScopedProvider.create(
            ProvideConnectivityStateFactory.create(
                build.appModule, busProvider));
    this.meetServiceMembersInjector =
        MeetServiceMembersInjector.create(
            dagger.internal.MembersInjectors.noOp(), busProvider, preferencesProvider, firebaseProvider, trackerProvider,
            connectivityStateProvider);
  }

  @Override
  public MeetPreferences getPreferences() {
    // The cast matches what ProvidePreferencesFactory returns. The first call creates the object,
    // and later calls return the same one.
    return (MeetPreferences) preferencesProvider.get();
  }

  @Override
  public com.squareup.otto.Bus getBus() {
    return (com.squareup.otto.Bus) busProvider.get();
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(InjectedFragment fragment) {
    injectedFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MeetService meetService) {
    meetServiceMembersInjector.injectMembers(meetService);
  }
}
