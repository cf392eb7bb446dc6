/*
 * Lists a fixed set of avatar drawables and lets the user pick one. The constructor reads the
 * stored avatar id from preferences. onBindViewHolder draws an accent border on the row whose
 * drawable matches that id, and gives each row a click that calls selectAvatar. selectAvatar swaps
 * the selection, posts the new id on the app's event bus, and refreshes both the old and the new
 * row.
 */
package net.weltenix.meet.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import net.weltenix.meet.MeetApp;
import net.weltenix.meet.R;
import net.weltenix.meet.events.AvatarChangedEvent;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarHolder> {
    private final LayoutInflater inflater;
    /**
     * Holds a drawable resource id, not a position. Each row compares its own drawable against it
     * to choose its border.
     */
    private int selectedAvatar;

    /**
     * Sets the row order: a row's position is its index here. That is why selectAvatar finds the
     * previously chosen row by searching this array for the old id.
     */
    public static int[] avatarResIds = {R.drawable.av_1, R.drawable.av_2, R.drawable.av_3, R.drawable.av_4, R.drawable.av_5,
            R.drawable.av_6, R.drawable.av_7, R.drawable.av_8, R.drawable.av_9, R.drawable.av_10, R.drawable.av_11};

    public AvatarAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        selectedAvatar = MeetApp.getAppComponent(context).getPreferences().getAvatarResourceId();
    }

    /**
     * Repaints both the newly chosen row and the one that was chosen before, and passes a
     * AvatarChangedEvent with the new id to the bus.
     */
    final void selectAvatar(int avatarResId, int position, View view) {
        // Stays 0 when the stored id is not in avatarResIds, so in that case the first row is
        // refreshed instead.
        int oldSelectedIndex = 0;
        for (int i = 0; i < avatarResIds.length; i++) {
            if (selectedAvatar == avatarResIds[i]) {
                oldSelectedIndex = i;
                break;
            }
        }
        selectedAvatar = avatarResId;
        MeetApp.getAppComponent(view.getContext()).getBus().post(new AvatarChangedEvent(avatarResId));
        notifyItemChanged(position);
        notifyItemChanged(oldSelectedIndex);
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvatarHolder(inflater.inflate(R.layout.list_item_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        final int avatarResId = avatarResIds[position];
        // Both branches set the border, so a recycled row never keeps the accent from an earlier
        // bind.
        if (avatarResId == selectedAvatar) {
            holder.imageView.setBorderColorResource(R.color.colorAccent);
        } else {
            holder.imageView.setBorderColorResource(android.R.color.transparent);
        }
        holder.imageView.setImageResource(avatarResId);
        holder.imageView.setOnClickListener(view -> selectAvatar(avatarResId, position, view));
    }

    @Override
    public int getItemCount() {
        return avatarResIds.length;
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivAvatar)
        CircleImageView imageView;

        public AvatarHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
