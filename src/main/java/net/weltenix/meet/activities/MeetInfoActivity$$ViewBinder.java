/*
 * Connects MeetInfoActivity's toolbar and message text to its layout and wires the OK button's
 * click listener. Bind is reached from ButterKnife.bind(this) in onCreate, and unbind clears the
 * two stored fields.
 */
package net.weltenix.meet.activities;

import android.view.View;

import butterknife.ButterKnife;

import net.weltenix.meet.R;

public class MeetInfoActivity$$ViewBinder implements ButterKnife.ViewBinder {
    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bind(finder, (MeetInfoActivity) target, source);
    }

    public void bind(ButterKnife.Finder finder, MeetInfoActivity activity, Object source) {
        activity.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"),
                R.id.toolbar, "field 'toolbar'");
        activity.tvMeetInfo = finder.castView(finder.findRequiredView(source, R.id.tvMeetInfo,
                "field 'tvMeetInfo'"), R.id.tvMeetInfo, "field 'tvMeetInfo'");
        ((View) finder.findRequiredView(source, R.id.tvMeetInfoOk, "method 'onOkClicked'"))
                .setOnClickListener(new OkClickListener(this, activity));
    }

    @Override
    public void unbind(Object target) {
        unbind((MeetInfoActivity) target);
    }

    public void unbind(MeetInfoActivity activity) {
        activity.toolbar = null;
        activity.tvMeetInfo = null;
    }
}
