package net.weltenix.meet.activities;

import com.firebase.client.Firebase;

import net.weltenix.meet.helpers.MeetPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a BaseActivity: the delegate runs first, then this class sets the four fields from their
 * providers.
 */
public final class MainActivityMembersInjector implements MembersInjector<BaseActivity> {
    private final MembersInjector<BaseActivity> delegate;

    private final Provider<MeetPreferences> sessionProvider;
    private final Provider<Firebase> firebaseProvider;
    private final Provider<pl.charmas.android.reactivelocation.ReactiveLocationProvider> analyticsProvider;
    private final Provider<com.squareup.otto.Bus> imageLoaderProvider;

    public MainActivityMembersInjector(MembersInjector<BaseActivity> delegate,
                                       Provider<MeetPreferences> sessionProvider,
                                       Provider<Firebase> firebaseProvider,
                                       Provider<pl.charmas.android.reactivelocation.ReactiveLocationProvider> analyticsProvider,
                                       Provider<com.squareup.otto.Bus> imageLoaderProvider) {
        // These are asserts only, so with assertions off a null provider is accepted here and
        // fails later, in injectMembers.
        assert delegate != null;
        this.delegate = delegate;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert firebaseProvider != null;
        this.firebaseProvider = firebaseProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert imageLoaderProvider != null;
        this.imageLoaderProvider = imageLoaderProvider;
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
        instance.settings = sessionProvider.get();
        instance.rootRef = firebaseProvider.get();
        instance.tracker = analyticsProvider.get();
        instance.resumeHelper = imageLoaderProvider.get();
    }

    public static MembersInjector<BaseActivity> create(MembersInjector<
            BaseActivity> delegate,
                                                               Provider<MeetPreferences> sessionProvider,
                                                               Provider<Firebase> firebaseProvider,
                                                               Provider<pl.charmas.android.reactivelocation.ReactiveLocationProvider> analyticsProvider,
                                                               Provider<com.squareup.otto.Bus> imageLoaderProvider) {
        return new MainActivityMembersInjector(delegate, sessionProvider, firebaseProvider, analyticsProvider, imageLoaderProvider);
    }

}
