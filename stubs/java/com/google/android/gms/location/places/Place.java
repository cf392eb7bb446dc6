// Stand-in for Google Play services' com.google.android.gms.location.places.Place (not served).
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * A named place on the map, as the place picker returns it.
 */
public interface Place {
    CharSequence getName();

    LatLng getLatLng();
}
