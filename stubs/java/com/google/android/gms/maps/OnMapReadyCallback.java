// Stand-in for Google Play services' com.google.android.gms.maps.OnMapReadyCallback (not served).
package com.google.android.gms.maps;

/**
 * Receives the GoogleMap that MapFragment.getMapAsync hands on.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
