/*
 * Waits until the image view is about to draw, when its measured size is known, then asks Picasso
 * to load a map image for the point sized to the view.
 */
package net.weltenix.meet.helpers;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import net.weltenix.meet.activities.MeetSettingsActivity;
import net.weltenix.meet.models.GeoPoint;

final class MapSnapshotListener implements ViewTreeObserver.OnPreDrawListener {
    final ImageView view;
    final GeoPoint point;

    MapSnapshotListener(ImageView view, GeoPoint point) {
        this.view = view;
        this.point = point;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes the load happen only once; returning false cancels this
        // drawing pass.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        Picasso.with(view.getContext())
                .load(MeetSettingsActivity.buildMapUrl(view.getMeasuredWidth(), view.getMeasuredHeight(), point))
                .into(view);
        return false;
    }
}
