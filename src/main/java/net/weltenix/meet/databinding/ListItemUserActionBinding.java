/*
 * Binding for a row with an avatar and an action text inside a container, all found by resource id
 * and exposed for the caller to fill; no variables are bound. The constructor maps four views and
 * calls invalidateAll, which here sets bit 1 and requests a rebind. executeBindings only clears
 * the flags.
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

public class ListItemUserActionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    public final CircleImageView ivAvatar;
    private final PercentFrameLayout rootLayout;
    public final TextView tvUserAction;
    public final FrameLayout userNameContainer;

    static {
        // All three child views are mapped by id into slots 1 to 3, so none of their tags is
        // cleared; only the root at slot 0 is found by tag.
        sViewsWithIds.put(R.id.userNameContainer, 1);
        sViewsWithIds.put(R.id.ivAvatar, 2);
        sViewsWithIds.put(R.id.tvUserAction, 3);
    }

    public ListItemUserActionBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.ivAvatar = (CircleImageView) bindings[2];
        this.rootLayout = (PercentFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvUserAction = (TextView) bindings[3];
        this.userNameContainer = (FrameLayout) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    public static ListItemUserActionBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        return inflate(inflater, group, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemUserActionBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (ListItemUserActionBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_user_action, group, attachToParent, bindingComponent);
    }

    public static ListItemUserActionBinding bind(View view, DataBindingComponent bindingComponent) {
        // bind throws for a view whose tag is not this layout's root tag, null included.
        if ("layout/list_item_user_action_0".equals(view.getTag())) {
            return new ListItemUserActionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is computed from data; clearing the flags is the whole pass and makes
            // hasPendingBindings return false.
            this.mDirtyFlags = 0L;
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
            // Bit 1 is the only flag this binding uses; any nonzero value reads as pending until
            // the next pass.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so this always returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
