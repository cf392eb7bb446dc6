/*
 * Binds the meet info layout to four values set from outside: creation time, place, meet time and
 * creator. Each setter stores its value, sets one dirty bit under the object lock and asks for a
 * rebind. executeBindings later takes and clears the bits in one locked step and updates only the
 * views whose bit, or the full-rebind bit, is set. The constructor maps the layout's views into
 * fixed slots and calls invalidateAll, so the first pass fills every view even if no setter was
 * called.
 */
package net.weltenix.meet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.weltenix.meet.R;
import net.weltenix.meet.helpers.ViewBindings;
import net.weltenix.meet.models.MeetLocation;

/**
 * Binding for item_meet_info, the meet info row: creator, creation time, place, date and time.
 */
public class ItemMeetInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for views that mapBindings finds by id rather than by binding
     * tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private Long createdAt;
    private MeetLocation meetLocation;
    private Long meetTime;
    private String createdBy;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x10 before
     * any binding pass runs.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final TextView tvMeetCreator;
    public final TextView tvMeetCreatedAt;
    public final TextView tvMeetLocation;
    public final TextView tvMeetDate;
    public final TextView tvMeetTime;
    public final ImageView ivAvatar;
    public final TextView tvUserName;
    public final TextView tvConnectionState;
    public final CompoundButton switchSetting;

    static {
        // The local user's views are set by ParticipantsAdapter, so they are mapped by id only.
        sViewsWithIds.put(R.id.ivAvatar, 6);
        sViewsWithIds.put(R.id.tvUserName, 7);
        sViewsWithIds.put(R.id.tvConnectionState, 8);
        sViewsWithIds.put(R.id.switchSetting, 9);
    }

    public ItemMeetInfoBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Ten slots: 0 root, 1 creator, 2 creation time, 3 place, 4 date, 5 time, 6 to 9 by id.
        Object[] bindings = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The binding tags only let mapBindings find these views, so they are cleared once the
        // views are held; the views found by id below keep their tags.
        this.rootLayout.setTag(null);
        this.tvMeetCreator = (TextView) bindings[1];
        this.tvMeetCreator.setTag(null);
        this.tvMeetCreatedAt = (TextView) bindings[2];
        this.tvMeetCreatedAt.setTag(null);
        this.tvMeetLocation = (TextView) bindings[3];
        this.tvMeetLocation.setTag(null);
        this.tvMeetDate = (TextView) bindings[4];
        this.tvMeetDate.setTag(null);
        this.tvMeetTime = (TextView) bindings[5];
        this.tvMeetTime.setTag(null);
        this.ivAvatar = (ImageView) bindings[6];
        this.tvUserName = (TextView) bindings[7];
        this.tvConnectionState = (TextView) bindings[8];
        this.switchSetting = (CompoundButton) bindings[9];
        // Stores this binding on the root view so DataBindingUtil can return it for that view
        // later.
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Same as the four-argument inflate, using DataBindingUtil's default component.
     */
    public static ItemMeetInfoBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        return inflate(inflater, group, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMeetInfoBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent, DataBindingComponent bindingComponent) {
        // The cast holds because DataBinderMapper.getDataBinder maps R.layout.item_meet_info to
        // this class.
        return (ItemMeetInfoBinding) DataBindingUtil.inflate(inflater, R.layout.item_meet_info, group, attachToParent, bindingComponent);
    }

    public static ItemMeetInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal makes a null tag fail the check instead of throwing
        // NullPointerException; the exception then reports the tag as null.
        if ("layout/item_meet_info_0".equals(view.getTag())) {
            return new ItemMeetInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * The meet's creation time in milliseconds.
     */
    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
        // The bit is set under the same lock that executeBindings holds while it reads and clears
        // mDirtyFlags, so a bit set during a pass is not lost.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several setter
        // calls in a row lead to one pass that sees all their bits.
        super.requestRebind();
    }

    /**
     * Null is accepted; executeBindings then shows empty place text.
     */
    public void setMeetLocation(MeetLocation meetLocation) {
        this.meetLocation = meetLocation;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        super.requestRebind();
    }

    /**
     * One value feeds two views, the date and the time, under the same bit.
     */
    public void setMeetTime(Long meetTime) {
        this.meetTime = meetTime;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        super.requestRebind();
    }

    /**
     * The creator's identifier, "avatarId:userName".
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags together means a setter running during the view
            // updates sets a fresh bit and gets its own later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bits 1, 2, 4 and 8 mark one variable each; 0x10 is the full rebind.
        if ((dirtyFlags & 0x11L) != 0) {
            ViewBindings.setRelativeTime(this.tvMeetCreatedAt, this.createdAt);
        }
        // Example: after only setMeetLocation the flags are 0x2. Then 0x2 & 0x11 is 0 and 0x2 &
        // 0x12 is 0x2, so only the place text changes. After invalidateAll the flags are 0x10, and
        // all four checks pass.
        if ((dirtyFlags & 0x12L) != 0) {
            // A null location shows empty text rather than throwing.
            this.tvMeetLocation.setText(this.meetLocation != null ? this.meetLocation.getLocationName() : null);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ViewBindings.setDate(this.tvMeetDate, this.meetTime);
            ViewBindings.setTime(this.tvMeetTime, this.meetTime);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.tvMeetCreator.setText(ViewBindings.getUserName(this.createdBy));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Assigns rather than ORs, so pending variable bits are replaced by the full-rebind bit, which
     * every check in executeBindings includes anyway.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns false for every id, so values reach this binding only through the typed setters;
     * setting a variable by BR id does nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false, so changes inside the bound objects never trigger a rebind; only the setters
     * do.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
