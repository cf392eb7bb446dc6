/*
 * A DialogFragment base whose preferences, Firebase root and location provider come from the
 * application's component during onCreate. The component is looked up through getActivity, so the
 * fragment must be attached when onCreate runs. DialogFragment calls onCreateDialog after
 * onCreate, so subclasses can use the fields there.
 */
package net.weltenix.meet.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.firebase.client.Firebase;

import net.weltenix.meet.MeetApp;
import net.weltenix.meet.helpers.MeetPreferences;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

/**
 * Base for the app's dialogs. Subclasses must call super.onCreate before using rootRef, settings
 * or tracker, because the injection fills them there.
 */
public class InjectedFragment extends DialogFragment {
    protected MeetPreferences settings;
    protected Firebase rootRef;
    protected ReactiveLocationProvider tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection follows super.onCreate, so the fields are still null inside the superclass's
        // onCreate.
        MeetApp.getAppComponent(getActivity())
                .inject(this);
    }
}
