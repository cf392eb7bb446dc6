/*
 * Mutable pair of a GeoPoint and a place name, nested in Meet and UsersAction to say where a meet
 * is held.
 */
package net.weltenix.meet.models;

public class MeetLocation {
    private GeoPoint geoPoint;
    private String locationName;

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

}
