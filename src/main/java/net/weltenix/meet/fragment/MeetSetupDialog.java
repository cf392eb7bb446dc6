/*
 * Builds a setup dialog for one picked place. newInstance stores the place name and coordinates in
 * the fragment arguments, which survive recreation. onCreateDialog reads them back to title the
 * dialog and to build date and time pickers. OK combines the pickers into epoch milliseconds,
 * shows a progress dialog and passes the place, point, time and that dialog to
 * MainActivity.createMeet; Cancel only closes the dialog.
 */
package net.weltenix.meet.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.google.android.gms.maps.model.LatLng;

import java.util.Calendar;

import net.weltenix.meet.activities.MainActivity;
import net.weltenix.meet.models.GeoPoint;

/**
 * Shows the picked place and lets the user choose the meet date and time, then asks MainActivity
 * to create the meet.
 */
public class MeetSetupDialog extends InjectedFragment {

    public static MeetSetupDialog newInstance(String placeName, LatLng latLng) {
        // The coordinates are stored as two doubles under keys that onCreateDialog reads back; a
        // key renamed in one place only yields 0.0, Bundle's default for a missing double, and a
        // missing name yields null.
        Bundle args = new Bundle();
        args.putString("place_name", placeName);
        args.putDouble("latitude", latLng.latitude);
        args.putDouble("longitude", latLng.longitude);
        MeetSetupDialog dialog = new MeetSetupDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String placeName = getArguments().getString("place_name");
        final LatLng latLng = new LatLng(getArguments().getDouble("latitude"),
                getArguments().getDouble("longitude"));

        // The pickers are built in code with no ids; the lambda reads their values only when OK is
        // pressed.
        final DatePicker datePicker = new DatePicker(getActivity());
        final TimePicker timePicker = new TimePicker(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(layout);

        return new AlertDialog.Builder(getActivity())
                .setTitle(placeName)
                .setView(scrollView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Calendar.getInstance uses the device's default time zone, so the same picked
                    // time gives different epoch values on devices in different zones.
                    Calendar meetTime = Calendar.getInstance();
                    // DatePicker months are zero-based like Calendar's, so getMonth is passed
                    // unchanged; seconds are set to 0 here.
                    meetTime.set(datePicker.getYear(), datePicker.getMonth(),
                            datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
                            timePicker.getCurrentMinute(), 0);
                    // The six-field set leaves the current milliseconds in place, so they are
                    // zeroed here. The result is a whole minute, which the test compares exactly
                    // against a cleared Calendar.
                    meetTime.set(Calendar.MILLISECOND, 0);
                    // The cast requires MainActivity as host and throws ClassCastException under
                    // any other activity; the progress dialog is handed to createMeet along with
                    // the meet data.
                    ProgressDialog progressDialog = ProgressDialog.show(getActivity(),
                            "Creating meet", "Please wait...");
                    ((MainActivity) getActivity()).createMeet(placeName, new GeoPoint(latLng),
                            meetTime.getTimeInMillis(), progressDialog);
                })
                .create();
    }
}
