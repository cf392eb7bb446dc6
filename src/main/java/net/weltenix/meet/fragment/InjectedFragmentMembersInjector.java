/*
 * Fills an InjectedFragment's settings, rootRef and tracker fields from three providers, after
 * letting a delegate injector run. It is built through create. Each injectMembers call takes one
 * fresh get() from every provider, in the order settings, rootRef, tracker; whether instances are
 * shared is up to each provider.
 */
package net.weltenix.meet.fragment;

import com.firebase.client.Firebase;

import net.weltenix.meet.helpers.MeetPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

/**
 * Injects an InjectedFragment: the delegate runs first, then this class sets the three fields from
 * their providers.
 */
public final class InjectedFragmentMembersInjector implements MembersInjector<InjectedFragment> {
    private final MembersInjector<InjectedFragment> delegate;

    private final Provider<MeetPreferences> settingsProvider;
    private final Provider<Firebase> rootRefProvider;
    private final Provider<ReactiveLocationProvider> trackerProvider;

    public InjectedFragmentMembersInjector(MembersInjector<InjectedFragment> delegate,
                                           Provider<MeetPreferences> settingsProvider,
                                           Provider<Firebase> rootRefProvider,
                                           Provider<ReactiveLocationProvider> trackerProvider) {
        // The asserts check only when assertions are enabled; otherwise a null is stored and the
        // first injectMembers call throws NullPointerException.
        assert delegate != null;
        this.delegate = delegate;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert rootRefProvider != null;
        this.rootRefProvider = rootRefProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public void injectMembers(InjectedFragment instance) {
        // A null fragment throws before the delegate or any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The delegate goes first, so any value it writes to these three fields is overwritten.
        delegate.injectMembers(instance);
        instance.settings = settingsProvider.get();
        instance.rootRef = rootRefProvider.get();
        instance.tracker = trackerProvider.get();
    }

    /**
     * Static factory taking the same arguments as the constructor.
     */
    public static MembersInjector<InjectedFragment> create(MembersInjector<InjectedFragment> delegate,
                                                           Provider<MeetPreferences> settingsProvider,
                                                           Provider<Firebase> rootRefProvider,
                                                           Provider<ReactiveLocationProvider> trackerProvider) {
        return new InjectedFragmentMembersInjector(delegate, settingsProvider, rootRefProvider, trackerProvider);
    }
}
