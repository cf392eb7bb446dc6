/*
 * Mirrors meet state onto a GoogleMap: one marker for the meet location and one per user with a
 * known position, keyed by user key. Calls can arrive before setMap. Until then the meet location
 * and time are kept in fields and users are parked in pendingUsers, and setMap draws the meet
 * marker and flushes the queue. Once a map is set, user changes go straight to markers, and clear
 * resets everything except the meet time.
 */
package net.weltenix.meet.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.weltenix.meet.R;
import net.weltenix.meet.models.MeetLocation;
import net.weltenix.meet.models.User;

public class MapController {
    private final Context context;
    private final Bitmap markerBitmap;
    /**
     * Maps each user key to its marker; it holds only markers added while a map was set.
     */
    private final HashMap<String, Marker> markers;
    private GoogleMap googleMap;
    private Marker meetMarker;
    private MeetLocation meetLocation;
    private Long meetTime;
    /**
     * Users that arrived before any map was set, holding the latest value per key.
     */
    private HashMap<String, User> pendingUsers;
    private final Random random;

    // Draws the avatar, scaled down, centred on top of the marker background.
    private Bitmap createMarkerBitmap(String avatarId) {
        // Copies the background into a new bitmap, so the shared markerBitmap is only read and
        // never drawn on.
        Bitmap markerBase = Bitmap.createBitmap(markerBitmap.getWidth(), markerBitmap.getHeight(),
                markerBitmap.getConfig());
        Canvas canvas = new Canvas(markerBase);
        Paint markerPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(markerBitmap, 0, 0, markerPaint);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes the avatar at half size before it is scaled.
        opts.inSampleSize = 2;
        Bitmap avatarBitmap = BitmapFactory.decodeResource(context.getResources(),
                context.getResources()
                        .getIdentifier(avatarId, "drawable",
                                context.getPackageName()), opts);

        // Example: a 100 px wide marker gives an avatar of 100 - 10 = 90 px and an offset of (100
        // - 90) / 2 = 5 px. The width also supplies the vertical offset.
        int avatarSize = markerBitmap.getWidth()
                - markerBitmap.getWidth()
                / 10;
        avatarBitmap = Bitmap.createScaledBitmap(avatarBitmap, avatarSize,
                avatarSize, true);
        int avatarOffset = (markerBitmap.getWidth() - avatarSize) / 2;
        canvas.drawBitmap(avatarBitmap, avatarOffset, avatarOffset,
                markerPaint);

        return markerBase;
    }

    private void updateMeetMarker() {
        // The meet marker is made once and then moved, so repeated location changes keep a single
        // marker. Callers must have set both googleMap and meetLocation before calling this.
        if (meetMarker == null) {
            meetMarker = googleMap.addMarker(new MarkerOptions()
                    .position(meetLocation.getGeoPoint()
                            .toLatLng())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.meet_location_marker))
                    .title(meetLocation.getLocationName())
                    .snippet(buildMeetTimeText()));
        } else {
            meetMarker.setPosition(meetLocation.getGeoPoint().toLatLng());
            meetMarker.setSnippet(buildMeetTimeText());
        }
        // Each update also flies the camera to the meet point at zoom 13.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(meetLocation
                .getGeoPoint().toLatLng(), 13)));
    }

    private void addUserMarker(String key, User user) {
        IconGenerator iconGenerator = new IconGenerator(context);
        int style = random.nextInt(7);
        iconGenerator.setStyle(style);

        // The key is an avatar id and a user name joined by a colon; ViewBindings splits it to get
        // the icon and the title.
        String avatarId = ViewBindings.getAvatarId(key);

        Marker userMarker = googleMap.addMarker(new MarkerOptions()
                .position(user.getPosition())
                .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(avatarId)))
                .title(ViewBindings.getUserName(key))
                .snippet(String.valueOf(DateUtils.getRelativeTimeSpanString(context,
                        (long) user.getLocation().getTimestamp()))));
        markers.put(key, userMarker);
    }

    private String buildMeetTimeText() {
        // With no meet time the snippet is empty; otherwise it reads like "Meet time: In 5
        // minutes", at minute resolution.
        return meetTime != null ? "Meet time: " + DateUtils
                .getRelativeTimeSpanString(meetTime,
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS)
                : "";
    }

    public MapController(Context context) {
        this.context = context;
        markers = new HashMap<String, Marker>();
        pendingUsers = new HashMap<String, User>();
        random = new Random();

        markerBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.map_marker);
    }

    public void setMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // A meet location set while the map was missing is drawn now.
        if (meetLocation != null) {
            updateMeetMarker();
        }

        // Users that arrived before the map was ready get their markers now.
        if (pendingUsers != null && !pendingUsers.isEmpty()) {
            for (Map.Entry<String, User> entry : pendingUsers.entrySet()) {
                addUserMarker(entry.getKey(), entry.getValue());
            }
            pendingUsers.clear();
        }
    }

    public void setMeetTime(Long time) {
        meetTime = time;
        // Without a meet marker, the time is only stored and used later when the marker is built.
        if (meetMarker != null) {
            meetMarker.setSnippet(buildMeetTimeText());
        }
    }

    public void removeUserMarker(String key) {
        // With a map, the marker is dropped from both the map and the index. Without one, the user
        // leaves the queue, so setMap won't draw them.
        if (googleMap != null) {
            Marker marker = markers.remove(key);
            if (marker != null) {
                marker.remove();
            }
        } else {
            pendingUsers.remove(key);
        }
    }

    public void updateUser(String key, User user) {
        // Users without a location are ignored. With a map, this always adds a new marker, unlike
        // updateUserMarker, which moves an existing one.
        if (user.getLocation() != null) {
            if (googleMap != null) {
                addUserMarker(key, user);
            } else {
                pendingUsers.put(key, user);
            }
        }
    }

    public void setMeetLocation(MeetLocation location) {
        meetLocation = location;
        if (googleMap != null) {
            updateMeetMarker();
        }
    }

    public boolean centerOnMeetLocation() {
        // Returns false when no meet location is known or no map is set yet.
        return meetLocation != null
                && moveCamera(meetLocation.getGeoPoint()
                .toLatLng());
    }

    public boolean moveCamera(LatLng point) {
        if (googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(point));
            return true;
        } else {
            return false;
        }
    }

    /**
     * meetTime is left as is, so a later meet marker still shows it.
     */
    public void clear() {
        if (googleMap != null) {
            googleMap.clear();
        }
        markers.clear();
        pendingUsers.clear();
        meetMarker = null;
        meetLocation = null;
    }

    /**
     * Moves and restamps the user's existing marker, or adds one if none exists. While no map is
     * set, it queues the user instead, replacing any earlier queued value.
     */
    public void updateUserMarker(String key, User user) {
        if (user.getLocation() != null) {
            if (googleMap != null) {
                Marker marker = markers.get(key);
                if (marker != null) {
                    marker.setSnippet(String.valueOf(DateUtils
                            .getRelativeTimeSpanString(context,
                                    (long) user.getLocation()
                                            .getTimestamp())));
                    marker.setPosition(user.getPosition());
                } else {
                    addUserMarker(key, user);
                }
            } else {
                pendingUsers.put(key, user);
            }
        }
    }
}
