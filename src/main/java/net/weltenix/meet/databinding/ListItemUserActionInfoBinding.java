/*
 * Binds a sliding panel state to a row, switching visibility between one hint text and two info
 * texts. setPanelState stores the state, sets bit 1 and requests a rebind, and invalidateAll sets
 * bit 2. executeBindings takes and clears the flags under the lock and turns the state into an
 * expanded flag. From that flag it derives two visibility values and writes them to the three
 * TextViews.
 */
package net.weltenix.meet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import net.weltenix.meet.R;

public class ListItemUserActionInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are mapped by resource id, so every view below is found by binding tag and has its
     * tag cleared.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private SlidingUpPanelLayout.PanelState panelState;
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    public final TextView tvCollapsedHint;
    public final TextView tvExpandedInfoA;
    public final TextView tvExpandedInfoB;

    public ListItemUserActionInfoBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Four slots: root 0, tvExpandedInfoB 1, tvExpandedInfoA 2, hint 3.
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCollapsedHint = (TextView) bindings[3];
        this.tvCollapsedHint.setTag(null);
        this.tvExpandedInfoA = (TextView) bindings[2];
        this.tvExpandedInfoA.setTag(null);
        this.tvExpandedInfoB = (TextView) bindings[1];
        this.tvExpandedInfoB.setTag(null);
        setRootTag(view);
        // The first pass runs with panelState null, which counts as not expanded.
        invalidateAll();
    }

    public static ListItemUserActionInfoBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        return inflate(inflater, group, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemUserActionInfoBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (ListItemUserActionInfoBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_user_action_info, group, attachToParent, bindingComponent);
    }

    public static ListItemUserActionInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag makes bind throw.
        if ("layout/list_item_user_action_info_0".equals(view.getTag())) {
            return new ListItemUserActionInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setPanelState(SlidingUpPanelLayout.PanelState panelState) {
        this.panelState = panelState;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset share one lock, so a panel change arriving during the read
            // survives to the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SlidingUpPanelLayout.PanelState panelState = this.panelState;
        boolean expanded = false;
        // Both default to 0, which is View.VISIBLE, but are overwritten whenever bit 1 or 2 is
        // set.
        int infoVisibility = 0;
        int hintVisibility = 0;
        if ((dirtyFlags & 3L) != 0) {
            // Only EXPANDED counts; any other state and null give expanded false. Example: null
            // gives the info views VISIBLE and the hint GONE.
            if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                expanded = true;
            } else {
                expanded = false;
            }
            if ((dirtyFlags & 3L) != 0) {
                if (expanded) {
                    dirtyFlags |= 0x20L | 8L;
                } else {
                    dirtyFlags |= 0x10L | 4L;
                }
            }
            // the hint is visible while the panel is expanded, the two info views otherwise
            infoVisibility = expanded ? View.GONE : View.VISIBLE;
            hintVisibility = expanded ? View.VISIBLE : View.GONE;
        }
        // Each pass with a dirty bit rewrites all three views together, so the hint and info texts
        // always switch as a pair.
        if ((dirtyFlags & 3L) != 0) {
            this.tvCollapsedHint.setVisibility(hintVisibility);
            this.tvExpandedInfoA.setVisibility(infoVisibility);
            this.tvExpandedInfoB.setVisibility(infoVisibility);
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
