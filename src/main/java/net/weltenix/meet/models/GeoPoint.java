/*
 * Carries one coordinate pair between LatLng values and stored data. The LatLng constructor copies
 * both numbers in, toLatLng builds a new LatLng out, and the bean accessors let a mapper write and
 * read the fields by name. The test sees these names as the keys "latitude" and "longitude" under
 * geoPoint.
 */
package net.weltenix.meet.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * A latitude/longitude pair, stored as {latitude, longitude}; the no-argument constructor and the
 * setters are for deserialization.
 */
public class GeoPoint {
    private double latitude;
    private double longitude;

    /**
     * Leaves both values at 0.0 until the setters run.
     */
    public GeoPoint() {

    }

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public GeoPoint(LatLng latLng) {
        this(latLng.latitude, latLng.longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }
}
