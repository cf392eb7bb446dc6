/*
 * Reads and writes the app's settings in the default SharedPreferences under fixed keys. The
 * setters use apply, which updates memory at once and writes to disk in the background.
 */
package net.weltenix.meet.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import net.weltenix.meet.adapters.AvatarAdapter;

public class MeetPreferences {
	private final Context context;
	private SharedPreferences prefs;

	public MeetPreferences(Context context) {
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void setJoinedMeet(String meetName) {
		prefs.edit().putString("_joined_meet", meetName).apply();
	}

	public String getJoinedMeet() {
		return prefs.getString("_joined_meet", null);
	}

	public void setCreatedByMe(boolean createdByMe) {
		prefs.edit().putBoolean("_created_by_me", createdByMe).apply();
	}

	public boolean isCreatedByMe() {
		return prefs.getBoolean("_created_by_me", false);
	}

	public void setUserName(String userName) {
		prefs.edit().putString("_user_name", userName).apply();
	}

	public String getUserName() {
		return prefs.getString("_user_name", null);
	}

	public void setConnectToMeet(boolean connectToMeet) {
		prefs.edit().putBoolean("_connect_to_meet", connectToMeet)
				.apply();
	}

	public boolean isConnectToMeet() {
		// Connecting to a meet is on until set otherwise, unlike the other flags, which default to
		// false.
		return prefs.getBoolean("_connect_to_meet", true);
	}

	public void setLocationUpdateRequested(boolean requested) {
		prefs.edit().putBoolean("_enable_location_update_requested", requested)
				.apply();
	}

	public boolean isLocationUpdateRequested() {
		return prefs.getBoolean("_enable_location_update_requested", false);
	}

	public void setLeavingMeet(boolean leaveMeet) {
		prefs.edit().putBoolean("_leaving_meet", leaveMeet).apply();
	}

	public boolean isLeavingMeet() {
		return prefs.getBoolean("_leaving_meet", false);
	}

	public void setAvatarId(String avatarId) {
		prefs.edit().putString("_avatar_id", avatarId).apply();
	}

	public String getAvatarId() {
		// Without a stored avatar, the resource entry name of the first avatar in AvatarAdapter is
		// used.
		return prefs.getString("_avatar_id", context.getResources()
				.getResourceEntryName(AvatarAdapter.avatarResIds[0]));
	}

	public int getAvatarResourceId() {
		Resources res = context.getResources();
		// Returns 0 when no drawable has that name.
		return res.getIdentifier(getAvatarId(), "drawable",
				context.getPackageName());
	}

	public String getUserIdentifier() {
		// Example: avatar cat and name Ann give cat:Ann, which ViewBindings.getAvatarId and
		// getUserName split again. With no name set, the part after the colon is null.
		return getAvatarId() + ":" + getUserName();
	}
}
