/*
 * Binds MainActivity's views for ButterKnife. bind looks up each required view by id in source,
 * casts it to the type of the matching field, assigns it to target, and attaches click listeners
 * to the create and OK buttons. unbind sets the same ten fields back to null, so any field added
 * to bind also needs clearing there.
 */
package net.weltenix.meet.activities;

import android.view.View;

import butterknife.ButterKnife;

import net.weltenix.meet.R;

public class MainActivity$$ViewBinder implements ButterKnife.ViewBinder<MainActivity> {
  @Override public void bind(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    // The string argument names the field, and for the two buttons also the handler method, so a
    // missing view or a wrong type can be reported against it.
    view = finder.findRequiredView(source, R.id.llNameContainer, "field 'llNameContainer'");
    target.llNameContainer = finder.castView(view, R.id.llNameContainer, "field 'llNameContainer'");
    // The layout id meetContainer fills the field svMeetContainer; the ids and field names are not
    // always the same, and the description text follows the field name.
    view = finder.findRequiredView(source, R.id.meetContainer, "field 'svMeetContainer'");
    target.svMeetContainer = finder.castView(view, R.id.meetContainer, "field 'svMeetContainer'");
    view = finder.findRequiredView(source, R.id.rlJoinMeetContainer, "field 'rlJoinMeetContainer'");
    target.rlJoinMeetContainer =
        finder.castView(view, R.id.rlJoinMeetContainer, "field 'rlJoinMeetContainer'");
    view = finder.findRequiredView(source, R.id.etUserName, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.etUserName, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvCreateMeet, "field 'tvCreateMeet' and method 'onCreateMeetClicked'");
    target.tvCreateMeet = finder.castView(view, R.id.tvCreateMeet, "field 'tvCreateMeet'");
    // Clicks on tvCreateMeet go to a MainActivityCreateMeetClickListener built from this binder
    // and the target activity.
    view.setOnClickListener(
      new MainActivityCreateMeetClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tvNameOk, "field 'tvNameOk' and method 'onOkClicked'");
    target.tvNameOk = finder.castView(view, R.id.tvNameOk, "field 'tvNameOk'");
    view.setOnClickListener(
      new MainActivityOkClickListener(this, target, finder));
    // The id codeEntryView is bound to the field pinEntryView.
    view = finder.findRequiredView(source, R.id.codeEntryView, "field 'pinEntryView'");
    target.pinEntryView = finder.castView(view, R.id.codeEntryView, "field 'pinEntryView'");
    view = finder.findRequiredView(source, R.id.rvAvatar, "field 'avatarList'");
    target.avatarList = finder.castView(view, R.id.rvAvatar, "field 'avatarList'");
    view = finder.findRequiredView(source, R.id.ivMyAvatar, "field 'ivMyAvatar'");
    target.ivMyAvatar = finder.castView(view, R.id.ivMyAvatar, "field 'ivMyAvatar'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(MainActivity target) {
    target.llNameContainer = null;
    target.svMeetContainer = null;
    target.rlJoinMeetContainer = null;
    target.etUserName = null;
    target.toolbar = null;
    target.tvCreateMeet = null;
    target.tvNameOk = null;
    target.pinEntryView = null;
    target.avatarList = null;
    target.ivMyAvatar = null;
  }
}
