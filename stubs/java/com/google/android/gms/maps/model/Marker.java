// Stand-in for Google Play services' com.google.android.gms.maps.model.Marker (not served).
package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * A marker on a map, made by GoogleMap.addMarker; remove() takes it off that map.
 */
public final class Marker {
    private final Collection<Marker> map;
    private LatLng position;
    private String title;
    private String snippet;
    private final BitmapDescriptor icon;

    /**
     * The anchor set on the options is not copied, so it does nothing to markers in this stub; in
     * Play services it sets which point of the icon sits on the position.
     */
    public Marker(MarkerOptions options, Collection<Marker> map) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position is set for the marker");
        }
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null");
        }
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void remove() {
        map.remove(this);
    }
}
