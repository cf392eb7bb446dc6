/*
 * Connects MeetActivity's annotated fields and click handlers to views in its inflated layout.
 * ButterKnife.bind(this) in onCreate reaches the typed bind method through the untyped override.
 * That method looks up each id in source, casts the view into the matching package-visible field,
 * and attaches click listeners to the meet-code title and the location warning. The unbind method
 * later clears the same seven fields, so the activity no longer refers to its views.
 */
package net.weltenix.meet.activities;

import android.view.View;

import butterknife.ButterKnife;

import net.weltenix.meet.R;

/**
 * The Object overloads satisfy ButterKnife.ViewBinder, and the casts fail fast if the wrong target
 * type is passed.
 */
public class MeetActivity$$ViewBinder implements ButterKnife.ViewBinder {
    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bind(finder, (MeetActivity) target, source);
    }

    public void bind(ButterKnife.Finder finder, MeetActivity activity, Object source) {
        // findRequiredView throws with the given description if the layout lacks the id, so a
        // missing view fails at bind time rather than as a later null field.
        activity.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"),
                R.id.toolbar, "field 'toolbar'");
        // The view is kept in a local because it is used twice: it is cast into the field, and it
        // receives the click listener named by the description string.
        View view = finder.findRequiredView(source, R.id.tvTitleMeetCode,
                "field 'tvTitleMeetCode' and method 'shareMeetCode'");
        activity.tvTitleMeetCode = finder.castView(view, R.id.tvTitleMeetCode, "field 'tvTitleMeetCode'");
        // The listener gets both the binder and the activity. The description string above names
        // shareMeetCode as the handler for this view.
        view.setOnClickListener(new MeetActivityShareClickListener(this, activity));
        activity.messageList = finder.castView(finder.findRequiredView(source, R.id.messageList,
                "field 'messageList'"), R.id.messageList, "field 'messageList'");
        activity.listUsers = finder.castView(finder.findRequiredView(source, R.id.listUsers,
                "field 'listUsers'"), R.id.listUsers, "field 'listUsers'");
        View view1 = finder.findRequiredView(source, R.id.tvLocationUpdatesNotAvailable,
                "field 'tvLocationUpdatesNotAvailable' and method 'onLocationUpdateNotAvailableClicked'");
        activity.tvLocationUpdatesNotAvailable = finder.castView(view1, R.id.tvLocationUpdatesNotAvailable,
                "field 'tvLocationUpdatesNotAvailable'");
        // Same pattern as the title: the description string names
        // onLocationUpdateNotAvailableClicked as this view's handler.
        view1.setOnClickListener(new MeetActivityLocationUnavailableClickListener(this, activity));
        activity.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawer_layout,
                "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'");
        activity.slidingUpPanelLayout = finder.castView(finder.findRequiredView(source,
                R.id.sliding_layout, "field 'slidingUpPanelLayout'"), R.id.sliding_layout,
                "field 'slidingUpPanelLayout'");
    }

    @Override
    public void unbind(Object target) {
        unbind((MeetActivity) target);
    }

    /**
     * Nulls exactly the fields that bind assigned. The click listeners set on the views are left
     * in place.
     */
    public void unbind(MeetActivity activity) {
        activity.toolbar = null;
        activity.tvTitleMeetCode = null;
        activity.messageList = null;
        activity.listUsers = null;
        activity.tvLocationUpdatesNotAvailable = null;
        activity.drawerLayout = null;
        activity.slidingUpPanelLayout = null;
    }
}
