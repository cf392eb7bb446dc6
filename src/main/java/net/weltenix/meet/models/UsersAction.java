/*
 * Carries one entry of meet activity. It holds an int type code taken from the TYPE_ constants,
 * plus fields the entry may need: the user, a message, a user name, and a new meet location or
 * time. Fields are set one by one, and no check ties a type code to which fields are filled.
 */
package net.weltenix.meet.models;

public class UsersAction {
    //types of action done in an action to the meet
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_JOINED_MEET = 2;
    public static final int TYPE_LEFT_MEET = 3;
    public static final int TYPE_CONNECTIVITY_STATE = 4;
    public static final int TYPE_MEET_EVENT_CHANGED_LOCATION = 5;
    public static final int TYPE_MEET_EVENT_CHANGED_TIME = 6;
    public static final int TYPE_MESSAGE_SENT = 11;
    //end of types

    private User user;
    private Message message;
    private String userName;
    /**
     * A primitive int, so a freshly built UsersAction starts at 0, which is TYPE_EMPTY, until
     * setMeetActionType is called.
     */
    private int meetActionType;
    //event properties
    private MeetLocation meetLocation;
    private Long meetTime;

    public int getMeetActionType() {
        return meetActionType;
    }

    public MeetLocation getMeetLocation() {
        return meetLocation;
    }

    public Long getMeetTime() {
        return meetTime;
    }

    public Message getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }

    public String getUserName() {
        return userName;
    }

    public void setMeetActionType(int meetActionType) {
        this.meetActionType = meetActionType;
    }

    public void setMeetLocation(MeetLocation meetLocation) {
        this.meetLocation = meetLocation;
    }

    public void setMeetTime(Long meetTime) {
        this.meetTime = meetTime;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
