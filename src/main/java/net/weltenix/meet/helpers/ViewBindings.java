/*
 * Static helpers that put times, dates, avatars and map previews into views, and pull the avatar
 * id and name out of a colon-joined user key. Null times and points leave the view untouched.
 */
package net.weltenix.meet.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import net.weltenix.meet.models.GeoPoint;

public class ViewBindings {

	public static void setRelativeTime(TextView view, Object millis) {
		if (millis != null) {
			long now = System.currentTimeMillis();
			// The Object must be a Long, or the cast throws ClassCastException.
			view.setText(DateUtils.getRelativeTimeSpanString((Long) millis, now,
					DateUtils.MINUTE_IN_MILLIS));
		}
	}

	public static void setDate(TextView view, Object millis) {
		if (millis != null) {
			view.setText(DateFormat.getDateInstance().format(millis));
		}
	}

	public static void setTime(TextView view, Object millis) {
		if (millis != null) {
			// Uses a 12-hour clock with US AM and PM, so 14:05 shows as 02:05 PM.
			SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a",
					Locale.US);
			view.setText(timeFormat.format(millis));
		}
	}

	public static void setAvatar(ImageView image, String avatarId) {
		Context context = image.getContext();
		image.setImageResource(context.getResources().getIdentifier(avatarId, "drawable", context.getPackageName()));
	}

    public static void loadMapPreview(ImageView image, GeoPoint point) {
        if(point != null) {
            // The load waits for pre-draw, since the view may not have a measured size yet.
            image.getViewTreeObserver().addOnPreDrawListener(new MapSnapshotListener(image, point));
        }
    }

    public static String getAvatarId(String userName) {
        if(!TextUtils.isEmpty(userName)) {
            String[] split = userName.split(":");
            // Example: cat:Ann gives cat, and a key with no colon comes back whole.
            return split[0];
        } else {
            return null;
        }
    }

    public static String getUserName(String userName) {
        if(!TextUtils.isEmpty(userName)) {
            String[] split = userName.split(":", 2);
            // Limit 2 keeps later colons in the name, so cat:Ann:B gives Ann:B. A key without a
            // colon throws ArrayIndexOutOfBoundsException.
            return split[1];
        } else {
            return null;
        }
    }
}
