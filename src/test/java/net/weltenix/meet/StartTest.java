/*
 * Launches MainActivity through the manifest's launch intent after saveUser has seeded the
 * preferences, then checks which step the first screen shows. A new user gets the name entry, a
 * saved name gets the create-or-join step, and a saved code jumps straight to the meet.
 */
package net.weltenix.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import net.weltenix.meet.activities.MainActivity;
import net.weltenix.meet.activities.MeetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its manifest at the step that the saved preferences call for. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("net.weltenix.meet");
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void newUserSeesTheNameStep() {
        MainActivity activity = launch();
        // The application object is the manifest's MeetApp, not a plain Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MeetApp);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNameContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.meetContainer).getVisibility());
    }

    @Test
    public void savedNameOpensAtTheMeetStep() {
        // A null meet code leaves _joined_meet unset, so only the name and avatar are known.
        TestSupport.saveUser("sam", "av_2", null);
        MainActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.llNameContainer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvCreateMeet).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.codeEntryView).getVisibility());
    }

    @Test
    public void savedMeetCodeGoesStraightToTheMeet() {
        // A fresh code is enough here, since the test checks only that MainActivity forwards to
        // MeetActivity and finishes, not that the meet exists.
        TestSupport.saveUser("sam", "av_2", TestSupport.freshCode());
        MainActivity activity = launch();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
