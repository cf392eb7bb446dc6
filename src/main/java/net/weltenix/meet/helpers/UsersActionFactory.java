/*
 * Builds the UsersAction entries shown in the meet list. Each entry gets its type and the one
 * payload that type needs: a time, a location, a user or a message.
 */
package net.weltenix.meet.helpers;

import net.weltenix.meet.models.MeetLocation;
import net.weltenix.meet.models.Message;
import net.weltenix.meet.models.User;
import net.weltenix.meet.models.UsersAction;

class UsersActionFactory {
    public static UsersAction meetTimeAction(Long time) {
        UsersAction action = new UsersAction();
        action.setMeetActionType(UsersAction.TYPE_MEET_EVENT_CHANGED_TIME);
        action.setMeetTime(time);
        return action;
    }

    /**
     * The type comes from the caller, such as the connectivity or left-meet types used by
     * MeetListController.
     */
    public static UsersAction userAction(String key, User user, int type) {
        UsersAction action = new UsersAction();
        action.setMeetActionType(type);
        // The key is stored unchanged in the user name field.
        action.setUserName(key);
        action.setUser(user);
        return action;
    }

    public static UsersAction locationAction(MeetLocation location) {
        UsersAction action = new UsersAction();
        action.setMeetActionType(UsersAction.TYPE_MEET_EVENT_CHANGED_LOCATION);
        action.setMeetLocation(location);
        return action;
    }

    public static UsersAction messageAction(Message message, String currentUserId) {
        UsersAction action = new UsersAction();
        // Messages whose sender equals currentUserId are sent messages. A null sender throws
        // NullPointerException.
        action.setMeetActionType(message.getFrom().equals(currentUserId)
                ? UsersAction.TYPE_MESSAGE_SENT : UsersAction.TYPE_MESSAGE);
        action.setMessage(message);
        return action;
    }
}
