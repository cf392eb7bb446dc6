/*
 * Binds a single Long meet time to a list row and shows it three ways through ViewBindings: time,
 * date and relative-time text. setMeetTime stores the value, sets dirty bit 1 and requests a
 * rebind, and invalidateAll sets bit 2. executeBindings takes and clears the flags under the lock
 * and, when either bit is set, passes the same value to all three helpers. A null time reaches
 * each helper unchanged.
 */
package net.weltenix.meet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.percent.PercentFrameLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.weltenix.meet.R;
import net.weltenix.meet.helpers.ViewBindings;

public class ListItemMeetTimeChangedBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private Long meetTime;
    private long mDirtyFlags = -1L;
    private final PercentFrameLayout rootLayout;
    public final TextView tvMeetTime;
    public final TextView tvMeetTimeChangedHeader;
    public final TextView tvMeetDate;
    public final TextView tvMeetTimeAction;

    static {
        // The header is the only view found by id, in slot 4 of the bindings array; the other
        // views are found by tag and have it cleared.
        sViewsWithIds.put(R.id.tvMeetTimeChangedHeader, 4);
    }

    public ListItemMeetTimeChangedBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Five slots: root at 0, action text at 1, date at 2, time at 3, header at 4.
        Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (PercentFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvMeetTime = (TextView) bindings[3];
        this.tvMeetTime.setTag(null);
        this.tvMeetTimeChangedHeader = (TextView) bindings[4];
        this.tvMeetDate = (TextView) bindings[2];
        this.tvMeetDate.setTag(null);
        this.tvMeetTimeAction = (TextView) bindings[1];
        this.tvMeetTimeAction.setTag(null);
        setRootTag(view);
        // The first pass runs with meetTime null, so each helper receives null until setMeetTime
        // is called.
        invalidateAll();
    }

    public static ListItemMeetTimeChangedBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        return inflate(inflater, group, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemMeetTimeChangedBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (ListItemMeetTimeChangedBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_meet_time_changed, group, attachToParent, bindingComponent);
    }

    public static ListItemMeetTimeChangedBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag differs, or is null, makes bind throw instead of building a binding.
        if ("layout/list_item_meet_time_changed_0".equals(view.getTag())) {
            return new ListItemMeetTimeChangedBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setMeetTime(Long meetTime) {
        this.meetTime = meetTime;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Long meetTime = this.meetTime;
        // Example: after setMeetTime the snapshot is 1, and 1 & 3 is 1, so all three views refresh
        // together; a pass with no bit set changes nothing.
        if ((dirtyFlags & 3L) != 0) {
            ViewBindings.setTime(this.tvMeetTime, meetTime);
            ViewBindings.setDate(this.tvMeetDate, meetTime);
            ViewBindings.setRelativeTime(this.tvMeetTimeAction, meetTime);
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
