package net.weltenix.meet.services;

import com.firebase.client.Firebase;

import net.weltenix.meet.events.ConnectivityState;
import net.weltenix.meet.helpers.MeetPreferences;

/**
 * Fills the service's package-level fields. onCreate uses all five right after injection, so none
 * may be skipped.
 */
public final class MeetServiceMembersInjector implements b.a_2 {
    private final b.a_2 delegateInjector;
    private final d.a.a_2 delegateStockProvider;
    private final d.a.a_2 sessionProvider;
    private final d.a.a_2 rootRefProvider;
    private final d.a.a_2 locationClientProvider;
    private final d.a.a_2 connectivityProvider;

    public MeetServiceMembersInjector(b.a_2 delegateInjector, d.a.a_2 delegateStockProvider,
                                      d.a.a_2 sessionProvider, d.a.a_2 rootRefProvider,
                                      d.a.a_2 locationClientProvider, d.a.a_2 connectivityProvider) {
        // assert checks only when assertions are enabled. Otherwise a null provider is stored and
        // fails later, at injection.
        assert delegateInjector != null;
        this.delegateInjector = delegateInjector;
        assert delegateStockProvider != null;
        this.delegateStockProvider = delegateStockProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert rootRefProvider != null;
        this.rootRefProvider = rootRefProvider;
        assert locationClientProvider != null;
        this.locationClientProvider = locationClientProvider;
        assert connectivityProvider != null;
        this.connectivityProvider = connectivityProvider;
    }

    public static b.a_2 create(b.a_2 delegateInjector, d.a.a_2 delegateStockProvider,
                                                          d.a.a_2 sessionProvider, d.a.a_2 rootRefProvider,
                                                          d.a.a_2 locationClientProvider, d.a.a_2 connectivityProvider) {
        return new MeetServiceMembersInjector(delegateInjector, delegateStockProvider,
                sessionProvider, rootRefProvider, locationClientProvider, connectivityProvider);
    }

    @Override
    public void a(Object instance) {
        injectMembers((MeetService) instance);
    }

    public void injectMembers(MeetService instance) {
        // A null instance fails here with an explicit message rather than inside the delegate.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The delegate gets the instance before any field here is set.
        delegateInjector.a(instance);
        // Each provider is asked once per injection. Each cast throws ClassCastException if a
        // provider yields another type.
        instance.eventBus = (com.d.a.b_2) delegateStockProvider.a();
        instance.session = (MeetPreferences) sessionProvider.a();
        instance.rootRef = (Firebase) rootRefProvider.a();
        instance.locationClient = (f.a.a.a.a_2) locationClientProvider.a();
        instance.connectivityMonitor = (ConnectivityState) connectivityProvider.a();
    }
}
