/*
 * Binds a received Message to a chat row with avatar, sender name, message text and time stamp.
 * setMessage stores the message, sets dirty bit 1 and requests a rebind. executeBindings takes and
 * clears the flags under the lock and reads the time stamp, sender and text from the message. It
 * derives the avatar id and display name from the sender through ViewBindings, then writes all
 * four views. The message container and the user-name container are exposed by id but never
 * written here.
 */
package net.weltenix.meet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import net.weltenix.meet.R;
import net.weltenix.meet.helpers.ViewBindings;
import net.weltenix.meet.models.Message;

public class ListItemMessageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private Message message;
    private long mDirtyFlags = -1L;
    public final CircleImageView ivAvatar;
    public final PercentRelativeLayout rootLayout;
    public final TextView tvMessage;
    public final LinearLayout messageContainer;
    public final TextView tvTimeStamp;
    public final TextView tvUserFrom;
    public final RelativeLayout userNameContainer;

    static {
        // Slots 5 and 6 hold the two containers, found by resource id instead of binding tag.
        sViewsWithIds.put(R.id.userNameContainer, 5);
        sViewsWithIds.put(R.id.tvMessageContainer, 6);
    }

    public ListItemMessageBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Seven slots: root 0, avatar 1, sender 2, text 3, time stamp 4, then the two containers.
        Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.ivAvatar = (CircleImageView) bindings[1];
        this.ivAvatar.setTag(null);
        this.rootLayout = (PercentRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvMessage = (TextView) bindings[3];
        this.tvMessage.setTag(null);
        this.messageContainer = (LinearLayout) bindings[6];
        this.tvTimeStamp = (TextView) bindings[4];
        this.tvTimeStamp.setTag(null);
        this.tvUserFrom = (TextView) bindings[2];
        this.tvUserFrom.setTag(null);
        this.userNameContainer = (RelativeLayout) bindings[5];
        setRootTag(view);
        // Sets bit 2, so the first pass renders a null message: empty texts, and helper calls with
        // null inputs.
        invalidateAll();
    }

    public static ListItemMessageBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        return inflate(inflater, group, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemMessageBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (ListItemMessageBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_message, group, attachToParent, bindingComponent);
    }

    public static ListItemMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including none, throws, so bind only wraps a view carrying this layout's
        // root tag.
        if ("layout/list_item_message_0".equals(view.getTag())) {
            return new ListItemMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setMessage(Message message) {
        this.message = message;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one lock keeps a concurrent setMessage from being lost
        // between the read and the reset.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Message message = this.message;
        String avatarId = null;
        String userName = null;
        String messageText = null;
        // The time stamp stays an Object and is handed to setTime unconverted.
        Object timeStamp = null;
        String from = null;
        if ((dirtyFlags & 3L) != 0) {
            if (message != null) {
                timeStamp = message.getTimeStamp();
                from = message.getFrom();
                messageText = message.getMessage();
            }
            // These run even when the message is null, so getAvatarId and getUserName then receive
            // a null sender.
            avatarId = ViewBindings.getAvatarId(from);
            userName = ViewBindings.getUserName(from);
        }
        // Example: setMessage(m) after the first pass leaves the flags at 1; 1 & 3 is nonzero, so
        // all four views are rewritten from m.
        if ((dirtyFlags & 3L) != 0) {
            ViewBindings.setAvatar(this.ivAvatar, avatarId);
            this.tvMessage.setText(messageText);
            ViewBindings.setTime(this.tvTimeStamp, timeStamp);
            this.tvUserFrom.setText(userName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
