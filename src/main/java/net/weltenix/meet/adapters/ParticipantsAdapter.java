/*
 * Lists the people in a meet below a top row showing meet details and the local user. Row 0 is
 * always that info row, and each remote user takes a row after it in userKeys order. When there
 * are no remote users, a share code row fills row 1. Callers feed the adapter through addUser,
 * updateUser, removeUser and the setters, and each notifies only the rows it changes. The info
 * row's switch, a user's name and the share button report back through the app bus.
 */
package net.weltenix.meet.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.squareup.otto.Bus;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

import java.util.ArrayList;
import java.util.HashMap;

import net.weltenix.meet.MeetApp;
import net.weltenix.meet.R;
import net.weltenix.meet.events.LocationEvent;
import net.weltenix.meet.events.StateEvent;
import net.weltenix.meet.models.MeetLocation;
import net.weltenix.meet.models.User;
import net.weltenix.meet.helpers.MeetPreferences;
import net.weltenix.meet.helpers.ViewBindings;

public class ParticipantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Sets the order of the remote user rows: key index i is adapter row i + 1. usersByKey holds
     * the User for each key.
     */
    private ArrayList<String> userKeys;
    private HashMap<String, User> usersByKey;
    private Long createdAt;
    private final String localUserId;
    /**
     * Local connection state shown in the info row. It is 0 until setConnectionState is called and
     * is compared against User's constants at bind time.
     */
    private int connectionState = 0;
    private final MeetPreferences settings;
    private final String shareCode;
    private final Bus bus;
    private MeetLocation meetLocation;
    private String createdBy;
    private Long meetTime;

    public ParticipantsAdapter(Context context, String shareCode) {
        inflater = LayoutInflater.from(context);
        usersByKey = new HashMap<>();
        userKeys = new ArrayList<>();
        localUserId = MeetApp.getAppComponent(context).getPreferences().getUserIdentifier();
        settings = MeetApp.getAppComponent(context).getPreferences();
        bus = MeetApp.getAppComponent(context).getBus();
        this.shareCode = shareCode;
    }

    /**
     * Runs when the info row's switch is flipped. It posts the new value as a StateEvent and
     * relabels the switch as enabled or disabled.
     */
    private void onSettingToggled(CompoundButton buttonView, boolean isChecked) {
        bus.post(new StateEvent(isChecked));
        buttonView.setText(buttonView.getContext().getResources().getString(isChecked ? R.string.enabled : R.string.disabled));
    }

    private void onLocationClicked(User user, View view) {
        // Expects a location; onBindViewHolder attaches this handler only when getLocation() is
        // not null.
        bus.post(new LocationEvent(user.getLocation().getGeoLocation().toLatLng()));
    }

    private static void postShareRequested(View root) {
        // Static, so the bus is looked up through the clicked view's context rather than the
        // adapter's field.
        MeetApp.getAppComponent(root.getContext()).getBus().post(new net.weltenix.meet.events.ShareMeetCodeRequestEvent());
    }

    public void clearUsers() {
        usersByKey.clear();
        userKeys.clear();
        notifyDataSetChanged();
    }

    /**
     * Like the other meet setters below, this refreshes only row 0, the info row.
     */
    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
        notifyItemChanged(0);
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
        notifyItemChanged(0);
    }

    public void removeUser(String key) {
        int index = userKeys.indexOf(key);
        if (index >= 0) {
            usersByKey.remove(key);
            userKeys.remove(key);
            // The +1 skips the meet info row. For example, removing the user at key index 2
            // removes adapter row 3. The last user gives way to the share code row, so the count
            // stays 2 and everything is refreshed, as in addUser.
            if (userKeys.isEmpty())
                notifyDataSetChanged();
            else
                notifyItemRemoved(index + 1);
        }
    }

    public void addUser(String key, User user) {
        // The local user appears in the info row, so its key never becomes a list entry.
        if (key.equals(localUserId))
            return;

        // The first remote user replaces the share code row, so the count stays at 2 and a full
        // refresh is used. Later users are inserted at row userKeys.size(). For example, with
        // three users after the add, the new user is key index 2 and row 3.
        boolean animate = !userKeys.isEmpty();
        usersByKey.put(key, user);
        userKeys.add(key);
        if (!animate)
            notifyDataSetChanged();
        else
            notifyItemInserted(userKeys.size());
    }

    public void setMeetLocation(MeetLocation meetLocation) {
        this.meetLocation = meetLocation;
        notifyItemChanged(0);
    }

    public void setMeetTime(Long meetTime) {
        this.meetTime = meetTime;
        notifyItemChanged(0);
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
        notifyItemChanged(0);
    }

    public void updateUser(String key, User user) {
        // Unknown keys are ignored. A known key refreshes its row, which is one past its key
        // index.
        int index = userKeys.indexOf(key);
        if (index >= 0) {
            usersByKey.put(key, user);
            notifyItemChanged(index + 1);
        }
    }

    @Override
    public int getItemCount() {
        // Never fewer than 2 rows: the info row plus either the share code row or at least one
        // user. For example, three users give 4 rows.
        return userKeys.isEmpty() ? 2 : userKeys.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 1 for info, 2 for a user and 3 for the share code; onCreateViewHolder
        // maps the same numbers back to holders.
        if (position == 0)
            return 1;
        if (position == 1 && userKeys.isEmpty())
            return 3; // SHARE CODE

        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MeetInfoHolder) {
            net.weltenix.meet.databinding.ItemMeetInfoBinding binding = ((MeetInfoHolder) holder).binding;
            binding.setCreatedAt(createdAt);
            binding.setMeetLocation(meetLocation);
            binding.setMeetTime(meetTime);
            binding.setCreatedBy(createdBy);
            // Location updates take priority over plain connected; any other value shows
            // disconnected. The icon below uses the same mapping.
            String connectionStateText = binding.tvConnectionState.getContext().getResources().getString(connectionState == User.CONNECTION_STATE_LOCATION ? R.string.online_with_location_updates : connectionState == User.CONNECTION_STATE_CONNECTED ? R.string.online : R.string.disconnected);
            Drawable connectionStateDrawable = ContextCompat.getDrawable(binding.getRoot().getContext(), connectionState == User.CONNECTION_STATE_LOCATION ? R.drawable.connection_state_online_with_location : connectionState == User.CONNECTION_STATE_CONNECTED ? R.drawable.connection_state_online : R.drawable.connection_state_disconnected);

            binding.tvUserName.setText(ViewBindings.getUserName(localUserId));
            ViewBindings.setAvatar(binding.ivAvatar, ViewBindings.getAvatarId(localUserId));
            binding.tvConnectionState.setText(connectionStateText);
            // The listener is removed before setChecked, so restoring the saved setting on a bound
            // or recycled row does not post a StateEvent. It is attached again afterwards.
            binding.switchSetting.setOnCheckedChangeListener(null);
            binding.switchSetting.setChecked(settings.isConnectToMeet());
            binding.switchSetting.setText(binding.switchSetting.getContext().getResources().getString(settings.isConnectToMeet() ? R.string.enabled : R.string.disabled));
            binding.switchSetting.setOnCheckedChangeListener((buttonView, isChecked) -> onSettingToggled(buttonView, isChecked));
            binding.tvConnectionState.setCompoundDrawablesWithIntrinsicBounds(null, null, connectionStateDrawable, null);
        } else if (holder instanceof UserHolder) {
            // Turns the adapter row back into a key index by undoing the info row's +1 offset.
            position--;
            final String userKey = userKeys.get(position);
            net.weltenix.meet.databinding.ListItemUserBinding binding = ((UserHolder) holder).binding;
            Context context = binding.getRoot().getContext();
            binding.setUserName(ViewBindings.getUserName(userKey));
            User user = usersByKey.get(userKey);
            int statusDrawableId = R.drawable.connection_state_disconnected;
            if (user != null && user.getConnectionState() != null) {
                // Set to null without a location, as without a state below, so a recycled row
                // cannot keep an earlier user's click handler.
                binding.tvUserName.setOnClickListener(user.getLocation() == null ? null : view -> onLocationClicked(user, view));
                Integer userConnectionState = user.getConnectionState();

                // Hidden first, so that a recycled row shows last seen only when this user is
                // disconnected and lastOnline is a Long. In that case the time is shown relative
                // to now at minute resolution.
                binding.tvLastOnlineTime.setVisibility(View.GONE);
                if (userConnectionState.equals(User.CONNECTION_STATE_DISCONNECTED)
                        && user.getLastOnline() != null) {
                    if (user.getLastOnline() instanceof Long) {
                        binding.tvLastOnlineTime.setText(context.getString(R.string.last_seen_format,
                                DateUtils.getRelativeTimeSpanString((Long) user.getLastOnline(),
                                        System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)));
                        binding.tvLastOnlineTime.setVisibility(View.VISIBLE);
                    }
                }

                // Uses the same mapping as the info row. Users with no state keep the disconnected
                // icon set above.
                statusDrawableId = userConnectionState.equals(User.CONNECTION_STATE_LOCATION)
                        ? R.drawable.connection_state_online_with_location
                        : userConnectionState.equals(User.CONNECTION_STATE_CONNECTED)
                        ? R.drawable.connection_state_online
                        : R.drawable.connection_state_disconnected;
            } else {
                binding.tvUserName.setOnClickListener(null);
                binding.tvLastOnlineTime.setVisibility(View.GONE);
            }
            binding.tvUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context,
                    statusDrawableId), null);
        } else if (holder instanceof ShareCodeHolder) {
            net.weltenix.meet.databinding.ListItemShareMeetCodeBinding binding = ((ShareCodeHolder) holder).binding;
            Context context = binding.getRoot().getContext();
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // "Share code " is 11 characters, so the spans from 11 to 15 cover the first four
            // characters after it. Those characters are drawn in a Roboto Black typeface and the
            // accent colour.
            ssb.append("Share code ").append(shareCode).append(" among your friends and invite them to meet.");
            CalligraphyTypefaceSpan robotoBlack = new CalligraphyTypefaceSpan(TypefaceUtils.load(binding.getRoot().getContext().getAssets(), "fonts/Roboto-Black.ttf"));
            ForegroundColorSpan colorAccentSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent));
            ssb.setSpan(robotoBlack, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(colorAccentSpan, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.btnShareMeetCode.setText(ssb, TextView.BufferType.SPANNABLE);
            binding.btnShareMeetCode.setOnClickListener(view -> postShareRequested(view));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new MeetInfoHolder(net.weltenix.meet.databinding.ItemMeetInfoBinding.inflate(inflater, parent,
                        false));

            case 2: // USER
                return new UserHolder(net.weltenix.meet.databinding.ListItemUserBinding.inflate(inflater, parent, false));
            case 3: // SHARE CODE
                return new ShareCodeHolder(net.weltenix.meet.databinding.ListItemShareMeetCodeBinding.inflate(inflater,
                        parent, false));
            default:
                return null;
        }
    }
}
