// Stand-in for Google Play services' com.google.android.gms.maps.model.BitmapDescriptorFactory (not served).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Makes the marker images MarkerOptions.icon takes.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }
}
