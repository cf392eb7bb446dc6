/*
 * Binds a user name String to a row's name text. setUserName stores it, sets bit 1 and requests a
 * rebind, and invalidateAll sets bit 2. executeBindings takes and clears the flags under the lock
 * and writes the name when either bit is set. The last-online TextView is exposed by id but never
 * written by this binding.
 */
package net.weltenix.meet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.weltenix.meet.R;

public class ListItemUserBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private String userName;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final TextView tvLastOnlineTime;
    public final TextView tvUserName;

    static {
        // The last-online view is the only id-mapped view, in slot 2; the name view at slot 1 is
        // found by tag.
        sViewsWithIds.put(R.id.tvLastOnlineTime, 2);
    }

    public ListItemUserBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvLastOnlineTime = (TextView) bindings[2];
        this.tvUserName = (TextView) bindings[1];
        this.tvUserName.setTag(null);
        setRootTag(view);
        // The first pass writes a null name, which a TextView shows as empty.
        invalidateAll();
    }

    public static ListItemUserBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        return inflate(inflater, group, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemUserBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (ListItemUserBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_user, group, attachToParent, bindingComponent);
    }

    public static ListItemUserBinding bind(View view, DataBindingComponent bindingComponent) {
        // bind throws for any view lacking this layout's root tag, null included.
        if ("layout/list_item_user_0".equals(view.getTag())) {
            return new ListItemUserBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setUserName(String userName) {
        this.userName = userName;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under one lock means a setUserName racing this pass is either
            // in the snapshot or kept for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String userName = this.userName;
        // Example: setUserName("a") sets the flags to 1; 1 & 3 is 1, so the text becomes "a".
        if ((dirtyFlags & 3L) != 0) {
            this.tvUserName.setText(userName);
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
        // No variable ids are handled, so setVariable always reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
