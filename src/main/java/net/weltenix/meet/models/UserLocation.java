/*
 * Jackson-mapped position fix for a user: a GeoPoint plus a timestamp. MeetService.pushLocation
 * builds one for every location update and writes it whole under the user's location node.
 */
package net.weltenix.meet.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserLocation {
    private GeoPoint geoLocation;
    /**
     * Object, because on write it holds the ServerValue.TIMESTAMP map and on read whatever value
     * the server stored.
     */
    private Object timestamp;

    public UserLocation() {

    }

    /**
     * Takes a Map for the timestamp because ServerValue.TIMESTAMP, the only value MeetService
     * passes, is a Map.
     */
    public UserLocation(GeoPoint geoPoint, Map timestamp) {
        this.geoLocation = geoPoint;
        this.timestamp = timestamp;
    }

    public GeoPoint getGeoLocation() {
        return geoLocation;
    }

    public Object getTimestamp() {
        return timestamp;
    }

    public void setGeoLocation(GeoPoint geoLocation) {
        this.geoLocation = geoLocation;
    }

    public void setTimestamp(Object timestamp) {
        this.timestamp = timestamp;
    }
}
