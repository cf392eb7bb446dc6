/*
 * Builds the Dagger application graph, handing AppModule the MeetApp instance that its providers
 * are built from.
 */
package net.weltenix.meet;

import net.weltenix.meet.di.AppComponent;
import net.weltenix.meet.di.AppModule;
import net.weltenix.meet.di.DaggerAppComponent;

final class AppComponentFactory {

    public static AppComponent createAppComponent(MeetApp meetApp) {
        return DaggerAppComponent.builder()
                .setAppModule(new AppModule(meetApp))
                .build();
    }
}
