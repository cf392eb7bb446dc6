/*
 * Common base for the app's activities: attachBaseContext wraps the context with Calligraphy's
 * wrapper, and onCreate has the app component inject this activity, after which subclasses use
 * rootRef and settings. Registration on the Otto bus lasts only from onResume to onPause.
 */
package net.weltenix.meet.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.firebase.client.Firebase;

import net.weltenix.meet.MeetApp;
import net.weltenix.meet.helpers.MeetPreferences;

public class BaseActivity extends AppCompatActivity {
    protected Firebase rootRef;
    protected MeetPreferences settings;

    protected pl.charmas.android.reactivelocation.ReactiveLocationProvider tracker;

    com.squareup.otto.Bus bus;

    public BaseActivity() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MeetApp.getAppComponent(this)
                .inject(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here and unregistration in onPause form a pair, so a paused activity
        // receives no bus events.
        bus.register(this);
    }
}
