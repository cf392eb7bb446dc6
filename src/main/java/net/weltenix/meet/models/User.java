/*
 * Jackson-mapped presence record for one meet member, holding a connection state code, a
 * last-online value and the latest location. Null fields are left out on write and unknown keys
 * are skipped on read.
 */
package net.weltenix.meet.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.android.gms.maps.model.LatLng;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class User {
    /**
     * MeetService writes CONNECTION_STATE_DISCONNECTED (0) when going offline and in its queued
     * onDisconnect update. Other states come from ConnectivityState.getState().
     */
    public static final int CONNECTION_STATE_DISCONNECTED = 0;
    public static final int CONNECTION_STATE_CONNECTED = 1;
    public static final int CONNECTION_STATE_LOCATION = 2;

    /**
     * A boxed Integer, so an absent state reads as null and is dropped on write by NON_NULL.
     */
    private Integer connectionState;
    /**
     * MeetService writes ServerValue.TIMESTAMP here, which Firebase replaces with server time.
     * Object lets the stored value be read back in whatever type Jackson yields.
     */
    private Object lastOnline;
    private UserLocation location;

    public Integer getConnectionState() {
        return connectionState;
    }

    public Object getLastOnline() {
        return lastOnline;
    }

    public UserLocation getLocation() {
        return location;
    }

    /**
     * Gets the position of the user's location
     * @return LatLng or null
     */
    public LatLng getPosition() {
        if (location != null) {
            return location.getGeoLocation().toLatLng();
        } else {
            return null;
        }
    }

    public void setConnectionState(Integer connectionState) {
        this.connectionState = connectionState;
    }

    public void setLastOnline(Object lastOnline) {
        this.lastOnline = lastOnline;
    }

    public void setLocation(UserLocation location) {
        this.location = location;
    }

}
