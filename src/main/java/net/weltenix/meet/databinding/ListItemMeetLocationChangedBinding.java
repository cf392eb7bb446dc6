/*
 * Binds a MeetLocation to a list row: a map preview image and the location name. setMeetLocation
 * stores the location, sets dirty bit 1 and requests a rebind, and invalidateAll sets bit 2.
 * executeBindings then takes and clears the flags under the instance lock, passes the location's
 * GeoPoint to ViewBindings.loadMapPreview and writes its name to the TextView. Both inflate
 * factories and bind end in the constructor, which maps the view tree and schedules a first pass.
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
import android.widget.ImageView;
import android.widget.TextView;

import net.weltenix.meet.R;
import net.weltenix.meet.helpers.ViewBindings;
import net.weltenix.meet.models.GeoPoint;
import net.weltenix.meet.models.MeetLocation;

public class ListItemMeetLocationChangedBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag; each value is the view's slot in the
     * bindings array, here the header at slot 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private MeetLocation meetLocation;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll resets it to 2.
     */
    private long mDirtyFlags = -1L;
    public final ImageView ivLocationMap;
    private final PercentFrameLayout rootLayout;
    public final TextView tvLocationName;
    public final TextView tvMeetLocationChangedHeader;

    static {
        sViewsWithIds.put(R.id.tvMeetLocationChangedHeader, 3);
    }

    public ListItemMeetLocationChangedBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Collects the 4 views into an array with the root at index 0; tagged views have their tag
        // cleared afterwards, while the id-mapped header keeps its own.
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.ivLocationMap = (ImageView) bindings[1];
        this.ivLocationMap.setTag(null);
        this.rootLayout = (PercentFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvLocationName = (TextView) bindings[2];
        this.tvLocationName.setTag(null);
        this.tvMeetLocationChangedHeader = (TextView) bindings[3];
        setRootTag(view);
        // Schedules the first pass, so a new binding renders with a null location: no map point
        // and an empty name.
        invalidateAll();
    }

    public static ListItemMeetLocationChangedBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        return inflate(inflater, group, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemMeetLocationChangedBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (ListItemMeetLocationChangedBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_meet_location_changed, group, attachToParent, bindingComponent);
    }

    public static ListItemMeetLocationChangedBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; any other tag, including null,
        // throws.
        if ("layout/list_item_meet_location_changed_0".equals(view.getTag())) {
            return new ListItemMeetLocationChangedBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setMeetLocation(MeetLocation meetLocation) {
        this.meetLocation = meetLocation;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset share one lock, so a setter running meanwhile either lands in this
        // pass or leaves its bit for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MeetLocation meetLocation = this.meetLocation;
        GeoPoint geoPoint = null;
        String locationName = null;
        // Mask 3 covers both the setter bit and the invalidateAll bit; a null location leaves both
        // values null, and they are still written to the views.
        if ((dirtyFlags & 3L) != 0) {
            if (meetLocation != null) {
                geoPoint = meetLocation.getGeoPoint();
                locationName = meetLocation.getLocationName();
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            ViewBindings.loadMapPreview(this.ivLocationMap, geoPoint);
            this.tvLocationName.setText(locationName);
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
