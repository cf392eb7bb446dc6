/*
 * Plain data holder for a meet record that Jackson maps to and from JSON. Unknown keys are skipped
 * when reading. Null fields are left out when writing, so a partly filled Meet writes only the
 * fields that were set.
 */
package net.weltenix.meet.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Meet {
    /**
     * Typed as Object, so the value is kept in whatever form Jackson reads it, not forced to a
     * number.
     */
    private Object createdAt;
    private String createdBy;
    private Boolean meetClosed;
    private MeetLocation meetLocation;
    private Long meetTime;
    /**
     * Raw HashMap, so nested member entries stay as generic maps and are not turned into User
     * objects.
     */
    private HashMap users;

    public Object getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Boolean getMeetClosed() {
        return meetClosed;
    }

    public MeetLocation getMeetLocation() {
        return meetLocation;
    }

    public Long getMeetTime() {
        return meetTime;
    }

    public HashMap getUsers() {
        return users;
    }

    public void setCreatedAt(Object timeStamp) {
        createdAt = timeStamp;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setMeetClosed(Boolean meetClosed) {
        this.meetClosed = meetClosed;
    }

    public void setMeetLocation(MeetLocation meetLocation) {
        this.meetLocation = meetLocation;
    }

    public void setMeetTime(Long meetTime) {
        this.meetTime = meetTime;
    }

    public void setUsers(HashMap users) {
        this.users = users;
    }
}
