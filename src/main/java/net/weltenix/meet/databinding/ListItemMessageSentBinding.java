/*
 * Binds a sent Message to a chat row that shows only its text and time stamp. setMessage stores
 * the message, sets bit 1 and requests a rebind. executeBindings takes and clears the flags under
 * the lock and, when bit 1 or 2 is set, writes the text and passes the time stamp to
 * ViewBindings.setTime. The sender TextView is exposed by id but never written, and no avatar is
 * shown.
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
import android.widget.TextView;

import net.weltenix.meet.R;
import net.weltenix.meet.helpers.ViewBindings;
import net.weltenix.meet.models.Message;

public class ListItemMessageSentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private Message message;
    private long mDirtyFlags = -1L;
    public final PercentRelativeLayout rootLayout;
    public final TextView tvMessage;
    public final TextView tvTimeStamp;
    public final TextView tvUserFrom;

    static {
        // Only the sender view is found by resource id, in slot 3; it keeps its tag, while the
        // tagged views have theirs cleared.
        sViewsWithIds.put(R.id.tvUserFrom, 3);
    }

    public ListItemMessageSentBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Four slots: root 0, message text 1, time stamp 2, sender 3.
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (PercentRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvMessage = (TextView) bindings[1];
        this.tvMessage.setTag(null);
        this.tvTimeStamp = (TextView) bindings[2];
        this.tvTimeStamp.setTag(null);
        this.tvUserFrom = (TextView) bindings[3];
        setRootTag(view);
        // Triggers a first pass with a null message, which leaves the text empty and calls setTime
        // with null.
        invalidateAll();
    }

    public static ListItemMessageSentBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        return inflate(inflater, group, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemMessageSentBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (ListItemMessageSentBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_message_sent, group, attachToParent, bindingComponent);
    }

    public static ListItemMessageSentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws, so only a root view of this layout is accepted.
        if ("layout/list_item_message_sent_0".equals(view.getTag())) {
            return new ListItemMessageSentBinding(bindingComponent, view);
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
        // Read and reset happen together under the lock, so a setMessage arriving in between is
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Message message = this.message;
        String messageText = null;
        Object timeStamp = null;
        // Mask 3 tests both the setter bit and the invalidateAll bit; here the view writes sit
        // inside this single check.
        if ((dirtyFlags & 3L) != 0) {
            if (message != null) {
                timeStamp = message.getTimeStamp();
                messageText = message.getMessage();
            }
            this.tvMessage.setText(messageText);
            ViewBindings.setTime(this.tvTimeStamp, timeStamp);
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
