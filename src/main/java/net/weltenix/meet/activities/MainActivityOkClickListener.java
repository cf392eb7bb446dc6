/*
 * Routes debounced clicks on the OK control to MainActivity.onOkClicked, which takes a TextView.
 */
package net.weltenix.meet.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

class MainActivityOkClickListener extends DebouncingOnClickListener {
  final MainActivity$$ViewBinder binder;

  final MainActivity activity;

  final ButterKnife.Finder finder;

  MainActivityOkClickListener(MainActivity$$ViewBinder binder, MainActivity activity,
      ButterKnife.Finder finder) {
    this.binder = binder;
    this.activity = activity;
    this.finder = finder;
  }

  @Override public void doClick(View view) {
    // castParam casts the clicked view to TextView and uses the method names and parameter
    // positions to describe the failure if the view has another type.
    activity.onOkClicked(
      finder.<TextView>castParam(view, "doClick", 0, "onOkClicked", 0)
    );
  }
}
