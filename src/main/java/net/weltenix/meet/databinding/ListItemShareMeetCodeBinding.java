/*
 * Binding for a row that holds only a share button and has no bound variables. The constructor
 * maps the root and the button, then invalidateAll sets bit 2 and requests a rebind.
 * executeBindings only clears the flags, so hasPendingBindings turns false after the first pass.
 * The button is found by resource id and exposed as btnShareMeetCode.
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

public class ListItemShareMeetCodeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    public final TextView btnShareMeetCode;
    private final LinearLayout rootLayout;

    static {
        // The button sits in slot 1 of the bindings array and is found by id, so its tag is left
        // alone; the root in slot 0 is found by tag and cleared.
        sViewsWithIds.put(R.id.btnShareMeetCode, 1);
    }

    public ListItemShareMeetCodeBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.btnShareMeetCode = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static ListItemShareMeetCodeBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        return inflate(inflater, group, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemShareMeetCodeBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (ListItemShareMeetCodeBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_share_meet_code, group, attachToParent, bindingComponent);
    }

    public static ListItemShareMeetCodeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects, by throwing, any root view whose tag is not this layout's, a null tag included.
        if ("layout/list_item_share_meet_code_0".equals(view.getTag())) {
            return new ListItemShareMeetCodeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view depends on data, so resetting the flags is the whole pass.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True until the first executeBindings pass clears the flag set by invalidateAll.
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
        // With no variables declared, every id is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
