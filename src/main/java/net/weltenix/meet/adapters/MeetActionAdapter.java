/*
 * Shows meet actions newest first in a RecyclerView, with a single info row while there are none.
 * addAction puts each action at the top and posts UserActionInsertedEvent on the app bus.
 * getItemViewType takes the row type from the action, onCreateViewHolder picks a holder class per
 * type, and onBindViewHolder fills the row by checking the holder's class. The sliding panel state
 * is kept only to be bound into the info row, so setPanelState has an effect only while the list
 * is empty.
 */
package net.weltenix.meet.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.squareup.otto.Bus;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import net.weltenix.meet.MeetApp;
import net.weltenix.meet.R;
import net.weltenix.meet.databinding.ListItemMeetLocationChangedBinding;
import net.weltenix.meet.databinding.ListItemMeetTimeChangedBinding;
import net.weltenix.meet.databinding.ListItemMessageBinding;
import net.weltenix.meet.databinding.ListItemMessageSentBinding;
import net.weltenix.meet.databinding.ListItemUserActionBinding;
import net.weltenix.meet.databinding.ListItemUserActionInfoBinding;
import net.weltenix.meet.databinding.ListItemUserConnectivityStateBinding;
import net.weltenix.meet.events.UserActionInsertedEvent;
import net.weltenix.meet.models.User;
import net.weltenix.meet.models.UsersAction;
import net.weltenix.meet.helpers.ViewBindings;

public class MeetActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Newest first, because addAction inserts at index 0. Once any action exists, adapter position
     * equals list index, with no header offset.
     */
    private List<UsersAction> actions;
    /**
     * Starts as ANCHORED and is bound into the empty-state row by onBindViewHolder.
     */
    private SlidingUpPanelLayout.PanelState panelState = SlidingUpPanelLayout.PanelState.ANCHORED;

    private final Bus bus;

    public MeetActionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        actions = new ArrayList<>();
        bus = MeetApp.getAppComponent(context).getBus();
    }

    public void clear() {
        actions.clear();
        notifyDataSetChanged();
    }

    public void setPanelState(SlidingUpPanelLayout.PanelState panelState) {
        // Skipped once actions exist, because the header row is then gone, and also skipped when
        // the state is unchanged. While the list is empty, row 0 is the header.
        if (actions.isEmpty() && !panelState.equals(this.panelState)) {
            this.panelState = panelState;
            notifyItemChanged(0);
        }
    }

    public void addAction(UsersAction action) {
        // With an empty list, the single header row is replaced by the first action, so the count
        // goes from 1 to 1 and a full refresh is used. After that, each new action is an insert at
        // row 0.
        boolean animate = !actions.isEmpty();
        actions.add(0, action);
        if (!animate)
            notifyDataSetChanged();
        else
            notifyItemInserted(0);
        // Posted on every add, after the adapter has been notified.
        bus.post(new UserActionInsertedEvent());
    }

    @Override
    public int getItemCount() {
        // Keeps one row even with no actions: the TYPE_EMPTY header built by onCreateViewHolder.
        return actions.isEmpty() ? 1 : actions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return actions.isEmpty() ? UsersAction.TYPE_EMPTY : actions.get(position).getMeetActionType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Defaults for the connectivity branch; they stay in effect when the state is neither
        // connected nor location.
        int statusResId = R.string.changed_connection_state_disconnected_format;
        int statusDrawableId = R.drawable.connection_state_disconnected;
        if (holder instanceof MessageHolder) {
            MessageHolder messageHolder = (MessageHolder) holder;
            messageHolder.binding.setMessage(actions.get(position).getMessage());
        } else if (holder instanceof SentMessageHolder) {
            SentMessageHolder sentMessageHolder = (SentMessageHolder) holder;
            sentMessageHolder.binding.setMessage(actions.get(position).getMessage());
        } else if (holder instanceof UserEventHolder) {
            UsersAction usersAction = actions.get(position);
            ListItemUserActionBinding binding = ((UserEventHolder) holder).binding;
            ViewBindings.setAvatar(binding.ivAvatar, ViewBindings.getAvatarId(usersAction.getUserName()));
            Context context = binding.getRoot().getContext();
            // Only joined and left reach this holder, since onCreateViewHolder builds
            // UserEventHolder for just those two types.
            if (usersAction.getMeetActionType() == UsersAction.TYPE_JOINED_MEET) {
                binding.tvUserAction.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                        R.drawable.ic_person_add_24dp), null, null, null);
                binding.tvUserAction.setText(context.getString(R.string.user_joined_meet_format, ViewBindings.getUserName(usersAction.getUserName())));
            } else if (usersAction.getMeetActionType() == UsersAction.TYPE_LEFT_MEET) {
                binding.tvUserAction.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                        R.drawable.ic_exit_to_app_24dp), null, null, null);
                binding.tvUserAction.setText(context.getString(R.string.user_left_meet_format, ViewBindings.getUserName(usersAction.getUserName())));
            }
        } else if (holder instanceof UserStateHolder) {
            UsersAction usersAction = actions.get(position);
            Integer connectionState = usersAction.getUser().getConnectionState();
            // When the user's state is null, none of this row's views are set here.
            if (connectionState != null) {
                // Any value other than connected or location keeps the disconnected text and icon
                // set above.
                switch (connectionState) {
                    case User.CONNECTION_STATE_CONNECTED:
                        statusDrawableId = R.drawable.connection_state_online;
                        statusResId = R.string.changed_connection_state_connected_format;
                        break;
                    case User.CONNECTION_STATE_LOCATION:
                        statusDrawableId = R.drawable.connection_state_online_with_location;
                        statusResId = R.string.changed_connection_state_connected_with_location_format;
                        break;
                }
                ListItemUserConnectivityStateBinding binding = ((UserStateHolder) holder).binding;
                Context context = binding.getRoot().getContext();
                ViewBindings.setAvatar(binding.ivAvatar, ViewBindings.getAvatarId(usersAction.getUserName()));
                binding.tvConnectivityState.setText(context.getResources().getString(statusResId, ViewBindings.getUserName(usersAction.getUserName())));
                binding.tvConnectivityState.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, statusDrawableId), null, null, null);
            }
        } else if (holder instanceof LocationHolder) {
            UsersAction usersAction = actions.get(position);
            LocationHolder locationHolder = (LocationHolder) holder;
            locationHolder.binding.setMeetLocation(usersAction.getMeetLocation());
        } else if (holder instanceof TimeHolder) {
            UsersAction usersAction = actions.get(position);
            TimeHolder timeHolder = (TimeHolder) holder;
            timeHolder.binding.setMeetTime(usersAction.getMeetTime());
        } else if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).binding.setPanelState(panelState);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Joined and left share one layout and holder; their icon and text differ only at bind
        // time. An unknown type returns null.
        switch (viewType) {
            case UsersAction.TYPE_EMPTY:
                return new HeaderHolder(ListItemUserActionInfoBinding.inflate(inflater, parent, false));
            case UsersAction.TYPE_MESSAGE:
                return new MessageHolder(ListItemMessageBinding.inflate(inflater, parent, false));
            case UsersAction.TYPE_JOINED_MEET:
                return new UserEventHolder(ListItemUserActionBinding.inflate(inflater, parent, false));
            case UsersAction.TYPE_LEFT_MEET:
                return new UserEventHolder(ListItemUserActionBinding.inflate(inflater, parent, false));
            case UsersAction.TYPE_CONNECTIVITY_STATE:
                return new UserStateHolder(ListItemUserConnectivityStateBinding.inflate(inflater, parent, false));
            case UsersAction.TYPE_MEET_EVENT_CHANGED_LOCATION:
                return new LocationHolder(ListItemMeetLocationChangedBinding.inflate(inflater, parent, false));
            case UsersAction.TYPE_MEET_EVENT_CHANGED_TIME:
                return new TimeHolder(ListItemMeetTimeChangedBinding.inflate(inflater, parent, false));
            case UsersAction.TYPE_MESSAGE_SENT:
                return new SentMessageHolder(ListItemMessageSentBinding.inflate(inflater, parent, false));
            default:
                return null;
        }
    }
}
