/*
 * Declares the app's injection entry points: getters for the shared preferences and event bus,
 * plus member injection for base activities, injected fragments and the meet service.
 */
package net.weltenix.meet.di;

import net.weltenix.meet.activities.BaseActivity;
import net.weltenix.meet.fragment.InjectedFragment;
import net.weltenix.meet.helpers.MeetPreferences;
import net.weltenix.meet.services.MeetService;

public interface AppComponent {
    MeetPreferences getPreferences();
    com.squareup.otto.Bus getBus();
	void inject(BaseActivity baseActivity);
    void inject(InjectedFragment fragment);
    void inject(MeetService meetService);
}
