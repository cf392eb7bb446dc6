/*
 * Collects the AppModule and builds a DaggerAppComponent from it. setAppModule must be called
 * before build, which otherwise throws IllegalStateException.
 */
package net.weltenix.meet.di;

public final class AppComponentBuilder {
    AppModule appModule;

    AppComponentBuilder() {
    }

    public AppComponent build() {
        if (appModule == null) {
            throw new IllegalStateException("appModule must be set");
        }
        return new DaggerAppComponent(this);
    }

    public AppComponentBuilder setAppModule(AppModule appModule) {
        if (appModule == null) {
            throw new NullPointerException("appModule");
        }
        this.appModule = appModule;
        return this;
    }
}
