/*
 * Wires MeetSettingsActivity to its layout. bind looks up each required view by id in the source
 * and casts it into the matching field of the target. It also attaches debounced click listeners
 * that call the change-location and leave/delete handlers. unbind sets every bound field back to
 * null. If a view is missing, findRequiredView fails with the description string that names the
 * field and, where there is one, the method.
 */
package net.weltenix.meet.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.weltenix.meet.R;

public class MeetSettingsActivity$$ViewBinder implements ButterKnife.ViewBinder<MeetSettingsActivity> {
  @Override public void bind(ButterKnife.Finder finder, final MeetSettingsActivity target, Object source) {
    View view;
    // The looked-up view is kept in view so that one lookup serves both the field assignment and
    // the click listener below.
    view = finder.findRequiredView(source, R.id.tvChangeLocation, "field 'tvChangeLocation' and method 'onChangeLocationClicked'");
    target.tvChangeLocation = finder.castView(view, R.id.tvChangeLocation, "field 'tvChangeLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The location handler takes no argument, while the leave/delete handler below receives
        // the clicked view, which it uses to anchor its Snackbars.
        target.onChangeLocationClicked();
      }
    });
    target.progressChangeLocation = finder.castView(finder.findRequiredView(source, R.id.progressChangeLocation, "field 'progressChangeLocation'"), R.id.progressChangeLocation, "field 'progressChangeLocation'");
    target.progressChangeTime = finder.castView(finder.findRequiredView(source, R.id.progressChangeTime, "field 'progressChangeTime'"), R.id.progressChangeTime, "field 'progressChangeTime'");
    target.ivMeetLocationMap = finder.castView(finder.findRequiredView(source, R.id.ivMeetLocationMap, "field 'ivMeetLocationMap'"), R.id.ivMeetLocationMap, "field 'ivMeetLocationMap'");
    target.tvMeetLocation = finder.castView(finder.findRequiredView(source, R.id.tvMeetLocation, "field 'tvMeetLocation'"), R.id.tvMeetLocation, "field 'tvMeetLocation'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvLeaveDeleteMeet, "field 'tvLeaveDeleteMeet' and method 'onLeaveDeleteMeetClicked'");
    target.tvLeaveDeleteMeet = finder.castView(view, R.id.tvLeaveDeleteMeet, "field 'tvLeaveDeleteMeet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveDeleteMeetClicked(p0);
      }
    });
    target.tvMeetTimeDate = finder.castView(finder.findRequiredView(source, R.id.tvMeetTimeDate, "field 'tvMeetTimeDate'"), R.id.tvMeetTimeDate, "field 'tvMeetTimeDate'");
    target.tvMeetTime = finder.castView(finder.findRequiredView(source, R.id.tvMeetTime, "field 'tvMeetTime'"), R.id.tvMeetTime, "field 'tvMeetTime'");
    // The field tvMeetRelativeTime binds to the id tvMeetTimeRelative; the id, not the field name,
    // decides which view is used.
    target.tvMeetRelativeTime = finder.castView(finder.findRequiredView(source, R.id.tvMeetTimeRelative, "field 'tvMeetRelativeTime'"), R.id.tvMeetTimeRelative, "field 'tvMeetRelativeTime'");
  }

  @Override public void unbind(MeetSettingsActivity target) {
    // Only the fields are cleared here; the click listeners set in bind remain on the views.
    target.tvChangeLocation = null;
    target.progressChangeLocation = null;
    target.progressChangeTime = null;
    target.ivMeetLocationMap = null;
    target.tvMeetLocation = null;
    target.toolbar = null;
    target.tvLeaveDeleteMeet = null;
    target.tvMeetTimeDate = null;
    target.tvMeetTime = null;
    target.tvMeetRelativeTime = null;
  }
}
