/*
 * Binding for a row with an avatar inside a frame and a connectivity-state text, all found by
 * resource id and exposed for callers; no data is bound. invalidateAll sets bit 1 and requests a
 * rebind, and executeBindings only clears the flags. hasPendingBindings reports whether a pass is
 * still owed.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import net.weltenix.meet.R;

public class ListItemUserConnectivityStateBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    public final CircleImageView ivAvatar;
    private final PercentFrameLayout rootLayout;
    public final TextView tvConnectivityState;
    public final FrameLayout flAvatar;

    static {
        // The frame is registered under R.id.userNameContainer and stored as flAvatar; together
        // with the avatar and the state text it fills slots 1 to 3, and their tags stay untouched.
        sViewsWithIds.put(R.id.userNameContainer, 1);
        sViewsWithIds.put(R.id.ivAvatar, 2);
        sViewsWithIds.put(R.id.tvConnectivityState, 3);
    }

    public ListItemUserConnectivityStateBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Four slots, with the root at 0 found by tag and cleared.
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.ivAvatar = (CircleImageView) bindings[2];
        this.rootLayout = (PercentFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvConnectivityState = (TextView) bindings[3];
        this.flAvatar = (FrameLayout) bindings[1];
        setRootTag(view);
        // Marks the binding pending until the first scheduled pass clears it.
        invalidateAll();
    }

    public static ListItemUserConnectivityStateBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        return inflate(inflater, group, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemUserConnectivityStateBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (ListItemUserConnectivityStateBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_user_connectivity_state, group, attachToParent, bindingComponent);
    }

    public static ListItemUserConnectivityStateBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's root tag, null included, makes bind throw.
        if ("layout/list_item_user_connectivity_state_0".equals(view.getTag())) {
            return new ListItemUserConnectivityStateBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No views depend on data, so resetting the flags is the entire pass.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used; any nonzero value means a pass is pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist here, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
