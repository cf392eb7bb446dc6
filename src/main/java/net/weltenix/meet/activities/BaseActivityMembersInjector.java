/*
 * Sets a BaseActivity's preferences, Firebase reference, location provider and event bus from four
 * providers, after running a delegate injector. The providers are fixed when the injector is
 * built, usually through the static create. injectMembers reads each provider once per call, in
 * the order settings, rootRef, tracker, bus. The activity fields are assigned directly, so they
 * must not be private to BaseActivity.
 */
package net.weltenix.meet.activities;

import com.firebase.client.Firebase;

import net.weltenix.meet.helpers.MeetPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a BaseActivity: the delegate runs first, then this class sets the four fields from their
 * providers.
 */
public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
    /**
     * Runs before the four assignments on every injection; injectMembers calls it without a null
     * check.
     */
    private final MembersInjector<BaseActivity> delegate;

    private final Provider<MeetPreferences> preferencesProvider;
    private final Provider<Firebase> firebaseProvider;
    private final Provider<pl.charmas.android.reactivelocation.ReactiveLocationProvider> trackerProvider;
    private final Provider<com.squareup.otto.Bus> busProvider;

    public BaseActivityMembersInjector(MembersInjector<BaseActivity> delegate,
                                       Provider<MeetPreferences> preferencesProvider,
                                       Provider<Firebase> firebaseProvider,
                                       Provider<pl.charmas.android.reactivelocation.ReactiveLocationProvider> trackerProvider,
                                       Provider<com.squareup.otto.Bus> busProvider) {
        // These are asserts only, so with assertions off a null provider is accepted here and
        // fails later, in injectMembers.
        assert delegate != null;
        this.delegate = delegate;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert firebaseProvider != null;
        this.firebaseProvider = firebaseProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // A null target throws instead of being skipped silently.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The delegate runs first, so if it sets any of these fields the assignments below win.
        delegate.injectMembers(instance);
        // get() is called on every injection; whether instances are shared depends on each
        // provider.
        instance.settings = preferencesProvider.get();
        instance.rootRef = firebaseProvider.get();
        instance.tracker = trackerProvider.get();
        instance.bus = busProvider.get();
    }

    /**
     * Static factory taking the same arguments as the constructor and returning the result as the
     * MembersInjector interface.
     */
    public static MembersInjector<BaseActivity> create(MembersInjector<
            BaseActivity> delegate,
                                                               Provider<MeetPreferences> preferencesProvider,
                                                               Provider<Firebase> firebaseProvider,
                                                               Provider<pl.charmas.android.reactivelocation.ReactiveLocationProvider> trackerProvider,
                                                               Provider<com.squareup.otto.Bus> busProvider) {
        return new BaseActivityMembersInjector(delegate, preferencesProvider, firebaseProvider, trackerProvider, busProvider);
    }

}
