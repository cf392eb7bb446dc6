package net.weltenix.meet.di;

import net.weltenix.meet.activities.BaseActivity;
import net.weltenix.meet.activities.MainActivityMembersInjector;
import net.weltenix.meet.fragment.InjectedFragment;
import net.weltenix.meet.fragment.InjectedFragmentMembersInjector;
import net.weltenix.meet.helpers.MeetPreferences;
import net.weltenix.meet.services.MeetService;
import net.weltenix.meet.services.MeetServiceMembersInjector;

public final class DaggerAppComponent implements AppComponent {
  private d.a.a_2 preferencesProvider;

  private d.a.a_2 firebaseProvider;

  private d.a.a_2 busProvider;

  private d.a.a_2 trackerProvider;

  private b.a_2 baseActivityMembersInjector;

  private b.a_2 injectedFragmentMembersInjector;

  private d.a.a_2 connectivityStateProvider;

  private b.a_2 meetServiceMembersInjector;


  /**
   * The null check on build is an assert, so it only runs with assertions enabled; builder() never
   * passes null.
   */
  DaggerAppComponent(AppComponentBuilder build) {
    assert build != null;
    initialize(build);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Order matters: fields start null, so each provider must be assigned before it is passed on.
   * busProvider is set before the member injectors and connectivityStateProvider, which take it.
   */
  private void initialize(final AppComponentBuilder build) {
    this.preferencesProvider =
        b.a.d_2.a(
            ProvidePreferencesFactory.create(build.appModule));
    this.firebaseProvider =
        b.a.d_2.a(
            ProvideFirebaseFactory.create(build.appModule));
    this.busProvider =
        b.a.d_2.a(
            ProvideBusFactory.create(build.appModule));
    this.trackerProvider =
        b.a.d_2.a(
            ProvideTrackerFactory.create(build.appModule));
    this.baseActivityMembersInjector =
        MainActivityMembersInjector.create(
            b.a.b_2.a(), preferencesProvider, firebaseProvider, trackerProvider, busProvider);
    this.injectedFragmentMembersInjector =
        InjectedFragmentMembersInjector.create(
            b.a.b_2.a(), preferencesProvider, firebaseProvider, trackerProvider);
    // Created after busProvider so the factory receives a non-null bus provider.
    this.connectivityStateProvider =
        b.a.d_2.a(
            ProvideConnectivityStateFactory.create(
                build.appModule, busProvider));
    this.meetServiceMembersInjector =
        MeetServiceMembersInjector.create(
            b.a.b_2.a(), busProvider, preferencesProvider, firebaseProvider, trackerProvider,
            connectivityStateProvider);
  }

  @Override
  public MeetPreferences getPreferences() {
    // The cast relies on preferencesProvider wrapping ProvidePreferencesFactory.
    return (MeetPreferences) preferencesProvider.a();
  }

  @Override
  public com.d.a.b_2 getBus() {
    return (com.d.a.b_2) busProvider.a();
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.a(baseActivity);
  }

  @Override
  public void inject(InjectedFragment fragment) {
    injectedFragmentMembersInjector.a(fragment);
  }

  @Override
  public void inject(MeetService meetService) {
    meetServiceMembersInjector.a(meetService);
  }
}
