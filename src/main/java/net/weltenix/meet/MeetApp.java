/*
 * Application subclass that, when the process starts, sets up crash reporting, the Firebase client
 * context, the dependency graph and the default font. It exposes the graph to any Context through
 * getAppComponent.
 */
package net.weltenix.meet;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.firebase.client.Firebase;

import io.fabric.sdk.android.Fabric;

import net.weltenix.meet.di.AppComponent;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MeetApp extends Application {
    private AppComponent appComponent;

    public static AppComponent getAppComponent(Context context) {
        // Throws ClassCastException if the application context is not a MeetApp, and returns null
        // if called before onCreate assigns the field.
        return ((MeetApp) context.getApplicationContext()).appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize Crashlytics / Fabric
        Fabric.with(this, new Crashlytics());
        Firebase.setAndroidContext(this);
        appComponent = AppComponentFactory.createAppComponent(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }
}
