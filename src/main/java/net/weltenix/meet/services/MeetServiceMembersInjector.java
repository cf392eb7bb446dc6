/*
 * Dagger members injector that fills MeetService's package-private fields. injectMembers runs
 * delegateInjector first, then takes one value from each provider and casts it to the field's
 * type. The providers are raw, so a wrong type shows up only as a ClassCastException during
 * injection. MeetService.onCreate reads these fields right after its inject call, so all five must
 * be set by then.
 */
package net.weltenix.meet.services;

import com.firebase.client.Firebase;

import net.weltenix.meet.events.ConnectivityState;
import net.weltenix.meet.helpers.MeetPreferences;

public final class MeetServiceMembersInjector implements dagger.MembersInjector<MeetService> {
    private final dagger.MembersInjector delegateInjector;
    private final javax.inject.Provider busProvider;
    private final javax.inject.Provider sessionProvider;
    private final javax.inject.Provider rootRefProvider;
    private final javax.inject.Provider locationClientProvider;
    private final javax.inject.Provider connectivityProvider;

    /**
     * The assert checks run only when assertions are enabled. Without them a null provider is
     * accepted here and fails later, in injectMembers.
     */
    public MeetServiceMembersInjector(dagger.MembersInjector delegateInjector, javax.inject.Provider busProvider,
                                      javax.inject.Provider sessionProvider, javax.inject.Provider rootRefProvider,
                                      javax.inject.Provider locationClientProvider, javax.inject.Provider connectivityProvider) {
        assert delegateInjector != null;
        this.delegateInjector = delegateInjector;
        assert busProvider != null;
        this.busProvider = busProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert rootRefProvider != null;
        this.rootRefProvider = rootRefProvider;
        assert locationClientProvider != null;
        this.locationClientProvider = locationClientProvider;
        assert connectivityProvider != null;
        this.connectivityProvider = connectivityProvider;
    }

    /**
     * Static factory doing the same as the constructor, returned as a raw MembersInjector.
     */
    public static dagger.MembersInjector create(dagger.MembersInjector delegateInjector, javax.inject.Provider busProvider,
                                                          javax.inject.Provider sessionProvider, javax.inject.Provider rootRefProvider,
                                                          javax.inject.Provider locationClientProvider, javax.inject.Provider connectivityProvider) {
        return new MeetServiceMembersInjector(delegateInjector, busProvider,
                sessionProvider, rootRefProvider, locationClientProvider, connectivityProvider);
    }

    public void injectMembers(MeetService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The delegate runs before this class's own fields are assigned, so these assignments are
        // the last to take effect.
        delegateInjector.injectMembers(instance);
        // get() is called again on every injection; whether a fresh or shared object comes back
        // depends on each provider.
        instance.eventBus = (com.squareup.otto.Bus) busProvider.get();
        instance.session = (MeetPreferences) sessionProvider.get();
        instance.rootRef = (Firebase) rootRefProvider.get();
        instance.locationClient = (pl.charmas.android.reactivelocation.ReactiveLocationProvider) locationClientProvider.get();
        instance.connectivityMonitor = (ConnectivityState) connectivityProvider.get();
    }
}
