/*
 * Turns meet changes into entries of a RecyclerView list. It remembers the current meet time,
 * location and users so that only real changes add an entry. The first time and location are
 * stored silently and later ones are logged, while user state changes are logged only when both
 * the old and the new state are known and differ.
 */
package net.weltenix.meet.helpers;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.HashMap;

import net.weltenix.meet.MeetApp;
import net.weltenix.meet.adapters.MeetActionAdapter;
import net.weltenix.meet.models.MeetLocation;
import net.weltenix.meet.models.Message;
import net.weltenix.meet.models.User;
import net.weltenix.meet.models.UsersAction;
import android.support.v7.widget.DividerItemDecoration;

public class MeetListController {
    private final MeetActionAdapter adapter;
    private final HashMap<String, User> users;
    private MeetLocation meetLocation;
    private Long meetTime;
    private final String currentUserId;

    public MeetListController(RecyclerView list) {
        final Context context = list.getContext();
        adapter = new MeetActionAdapter(context);
        users = new HashMap<String, User>();
        // Read once here, so later changes to the name or avatar don't affect how messages are
        // classed.
        currentUserId = MeetApp.getAppComponent(context).getPreferences().getUserIdentifier();
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.addItemDecoration(new DividerItemDecoration(context, 1));
    }

    public void clear() {
        // Resetting these makes the next meet's first time and location count as initial again.
        meetTime = null;
        meetLocation = null;
        adapter.clear();
        users.clear();
    }

    public void setPanel(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState panel) {
        adapter.setPanelState(panel);
    }

    public void setMeetTime(Long time) {
        // Example: going from null to t1 only stores t1, while going from t1 to t2 adds a time
        // entry for t2, even when t2 equals t1.
        if (meetTime != null) {
            adapter.addAction(UsersActionFactory.meetTimeAction(time));
        }
        meetTime = time;
    }

    public void addMessage(String userId, Message message) {
        adapter.addAction(UsersActionFactory.messageAction(message, currentUserId));
    }

    public void putUser(String userKey, User user) {
        users.put(userKey, user);
    }

    public void setMeetLocation(MeetLocation location) {
        if (meetLocation != null) {
            adapter.addAction(UsersActionFactory.locationAction(location));
        }
        meetLocation = location;
    }

    public void updateUserState(String key, User user) {
        User oldUser = users.get(key);
        if (oldUser != null && user.getConnectionState() != null &&
                oldUser.getConnectionState() != null &&
                !user.getConnectionState().equals(oldUser.getConnectionState())) {
            adapter.addAction(UsersActionFactory.userAction(key, user, UsersAction.TYPE_CONNECTIVITY_STATE));
            // The stored user changes only here, so an update with a null state leaves the old one
            // as the baseline.
            users.put(key, user);
        }
    }

    public void removeUser(String key, User user) {
        users.remove(key);
        // An entry is added even for a key that was never tracked.
        adapter.addAction(UsersActionFactory.userAction(key, user, UsersAction.TYPE_LEFT_MEET));
    }
}
