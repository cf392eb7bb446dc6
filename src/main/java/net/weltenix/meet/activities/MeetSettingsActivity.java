/*
 * Shows and edits the time and place of the meet stored under settings.getJoinedMeet() in the
 * realtime database, and lets the user leave or delete that meet. Two value listeners, attached in
 * onStart and detached in onStop, keep meetLocation and meetTime in step with the database and
 * hide the spinners. Edits from the place picker and the date and time dialogs write to the
 * database only after a one-shot check of /.info/connected, and the screen then updates through
 * those same listeners. Editing controls appear only when settings.isCreatedByMe() is true, and
 * the creator's leave removes the whole meet.
 */
package net.weltenix.meet.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.Calendar;
import java.util.Locale;

import net.weltenix.meet.R;
import net.weltenix.meet.helpers.ViewBindings;
import net.weltenix.meet.models.GeoPoint;
import net.weltenix.meet.models.MeetLocation;
import net.weltenix.meet.services.MeetService;

public class MeetSettingsActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tvLeaveDeleteMeet)
    TextView tvLeaveDeleteMeet;

    @Bind(R.id.tvChangeLocation)
    TextView tvChangeLocation;

    @Bind(R.id.progressChangeLocation)
    ProgressBar progressChangeLocation;

    @Bind(R.id.progressChangeTime)
    ProgressBar progressChangeTime;

    @Bind(R.id.ivMeetLocationMap)
    ImageView ivMeetLocationMap;

    @Bind(R.id.tvMeetLocation)
    TextView tvMeetLocation;

    @Bind(R.id.tvMeetTimeDate)
    TextView tvMeetTimeDate;

    @Bind(R.id.tvMeetTime)
    TextView tvMeetTime;

    @Bind(R.id.tvMeetTimeRelative)
    TextView tvMeetRelativeTime;

    /**
     * Each reference is kept together with its listener so that onStop can detach exactly the
     * listener that onStart attached.
     */
    private Firebase meetLocationRef;
    private ValueEventListener meetLocationListener;

    private ValueEventListener meetTimeListener;
    Firebase meetTimeRef;

    /**
     * Null until the location listener delivers a stored value; while it is null, updateMap does
     * nothing.
     */
    MeetLocation meetLocation;

    /**
     * Null until the time listener delivers a value; the date and time pickers refuse to open
     * while it is null, which is why onTimeSet and onDateSet can clone it.
     */
    Calendar meetTime;

    /**
     * Map dimensions(width, height)
     */
    int mapWidth, mapHeight;

    private final static String API_KEY = "YOUR_GOOGLE_MAPS_API_KEY";

    /**
     * Builds a Static Maps URL centred on the point, with zoom 13, a size of w x h pixels and one
     * marker at the same coordinates. Locale.US keeps the decimal separator a dot whatever the
     * device locale. %f prints six decimals, so a latitude of 52.52 becomes 52.520000.
     */
    public static String buildMapUrl(int w, int h, GeoPoint point) {
        return String.format(Locale.US, "https://maps.googleapis.com/maps/api/staticmap?center=%f,%f&zoom=13&size=%dx%d&key=%s&markers=color:%s" +
                "label:%s%f,%f", point.getLatitude(), point.getLongitude(), w, h, API_KEY, "red%7C", "M%7C", point.getLatitude(), point.getLongitude());
    }

    /**
     * Both the pre-draw callback and the location listener call this, and it loads only once both
     * the measured size and a location are known, so whichever arrives second triggers the load.
     * For example, if the location arrives while mapWidth is still 0, nothing loads until
     * onPreDraw measures the view and calls this again.
     */
    final void updateMap() {
        if (mapHeight > 0 && mapWidth > 0 && meetLocation != null) {
            timber.log.Timber.d(buildMapUrl(ivMeetLocationMap.getWidth(), ivMeetLocationMap.getHeight(), meetLocation.getGeoPoint()));
            com.squareup.picasso.Picasso.with(this).load(buildMapUrl(mapWidth, mapHeight, meetLocation.getGeoPoint())).into(ivMeetLocationMap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_settings);
        // Binding must follow setContentView so the views exist, and getSupportActionBar returns
        // the toolbar only after setSupportActionBar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Initialize the meet location and meet time references
        meetLocationRef = rootRef.child(settings.getJoinedMeet() + "/meetLocation");
        meetTimeRef = rootRef.child(settings.getJoinedMeet() + "/meetTime");

        //Show progress until location and time are loaded
        progressChangeLocation.setVisibility(View.VISIBLE);
        progressChangeTime.setVisibility(View.VISIBLE);

        // Only the creator gets the edit icons and click handlers on the date and time labels; for
        // anyone else those labels stay plain text.
        if (settings.isCreatedByMe()) {
            tvMeetTimeDate.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_mode_edit_black_24dp), null);
            tvMeetTimeDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(v);
                }
            });
            tvMeetTime.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_mode_edit_black_24dp), null);
            tvMeetTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimePicker(v);
                }
            });
        }

        //Initialize the leave/delete button depending on whether the meet was created by me
        tvLeaveDeleteMeet.setText(settings.isCreatedByMe() ? R.string.delete_meet : R.string.leave_meet);
        // GONE rather than INVISIBLE, so the change-location control takes no layout space for
        // non-creators.
        tvChangeLocation.setVisibility(settings.isCreatedByMe() ? View.VISIBLE : View.GONE);

        //Register to get size info only after the initial layout
        ivMeetLocationMap.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes this run once. Measured sizes are valid only
                // after layout, so they are read here and not in onCreate. Returning true lets the
                // pending draw go ahead.
                ivMeetLocationMap.getViewTreeObserver().removeOnPreDrawListener(this);
                mapWidth = ivMeetLocationMap.getMeasuredWidth();
                mapHeight = ivMeetLocationMap.getMeasuredHeight();
                updateMap();
                return true;
            }
        });
    }

    @OnClick(R.id.tvChangeLocation)
    void onChangeLocationClicked() {
        // Request code 423 must match the case in onActivityResult. If Play services are
        // unavailable or need repair, the exception is only printed and no picker opens.
        com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder builder = new com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder();
        try {
            Intent intent = builder.build(this);
            startActivityForResult(intent, 423);
        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException
                | com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners live from onStart to onStop, so a stopped activity gets no updates, and the
        // first callback after each start refreshes the screen with the current stored value.
        meetLocationListener = meetLocationRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                progressChangeTime.setVisibility(View.GONE);
                // The location spinner stays visible until a location exists or the read is
                // refused. This is also the only place that spinner is hidden and the label reset
                // after a successful change.
                if (snapshot.exists()) {
                    progressChangeLocation.setVisibility(View.GONE);
                    tvChangeLocation.setText(R.string.change_location);
                    meetLocation = snapshot.getValue(MeetLocation.class);
                    tvMeetLocation.setText(meetLocation.getLocationName());
                    updateMap();
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                progressChangeLocation.setVisibility(View.GONE);
                Snackbar.make(tvMeetLocation, firebaseError.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        });

        meetTimeListener = meetTimeRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                progressChangeTime.setVisibility(View.GONE);
                if (snapshot.exists()) {
                    // The meet time is stored as epoch milliseconds and becomes a device-local
                    // Calendar here, which the pickers, the edit callbacks and showMeetTime all
                    // read.
                    Long ms = snapshot.getValue(Long.class);
                    meetTime = Calendar.getInstance();
                    meetTime.setTimeInMillis(ms);
                    showMeetTime(meetTime);
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                progressChangeTime.setVisibility(View.GONE);
                Snackbar.make(tvMeetTime, firebaseError.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (meetLocationListener != null) {
            meetLocationRef.removeEventListener(meetLocationListener);
        }

        if (meetTimeListener != null) {
            meetTimeRef.removeEventListener(meetTimeListener);
        }
    }

    /**
     * Shows a busy state, then writes a MeetLocation built from the place's coordinates and name,
     * but only if the client is connected. The offline and failed-check paths undo the busy state
     * themselves.
     */
    private void onPlaceSelected(final com.google.android.gms.location.places.Place place) {
        progressChangeLocation.setVisibility(View.VISIBLE);
        tvChangeLocation.setText(R.string.changing_location);
        rootRef.child("/.info/connected").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // /.info/connected reflects the client's current link to the database; a single
                // read decides whether to write now or to report being offline.
                boolean connected = dataSnapshot.getValue(Boolean.class);
                if (connected) {
                    MeetLocation location = new MeetLocation();
                    location.setGeoPoint(new GeoPoint(place.getLatLng()));
                    location.setLocationName(String.valueOf(place.getName()));
                    rootRef.child(settings.getJoinedMeet() + "/meetLocation").setValue(location);
                } else {
                    progressChangeLocation.setVisibility(View.GONE);
                    tvChangeLocation.setText(R.string.change_location);
                    Snackbar.make(tvMeetLocation, "Connection not available.", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                progressChangeLocation.setVisibility(View.GONE);
                tvChangeLocation.setText(R.string.change_location);
                Snackbar.make(tvMeetLocation, "Error on connection check.", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK with a non-null place, including the user backing out of
        // the picker, falls through to the error toast; other request codes are ignored.
        switch (requestCode) {
            case 423: {
                if (resultCode == RESULT_OK) {
                    com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlacePicker.getPlace(this, data);
                    if (place != null) {
                        onPlaceSelected(place);
                        return;
                    }
                }
                Toast.makeText(this, "Error picking place.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.tvLeaveDeleteMeet)
    void onLeaveDeleteMeetClicked(final View view) {
        final ProgressDialog dialog = ProgressDialog.show(this, "Cleaning up", "please wait...");
        settings.setConnectToMeet(false);
        settings.setLeavingMeet(true);

        MeetService.stop(this);

        //Check connection
        rootRef.child("/.info/connected").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean connected = dataSnapshot.getValue(Boolean.class);
                if (connected) {
                    // The creator removes the whole meet node; any other member removes only their
                    // own entry under users, keyed by settings.getUserIdentifier().
                    if (settings.isCreatedByMe()) {
                        rootRef.child(settings.getJoinedMeet()).removeValue(new Firebase.CompletionListener() {
                            @Override
                            public void onComplete(FirebaseError error, Firebase firebase) {
                                dialog.cancel();
                                onLeaveComplete(error, firebase);
                            }
                        });
                    } else {
                        rootRef.child(settings.getJoinedMeet() + "/users/" + settings.getUserIdentifier())
                                .removeValue(new Firebase.CompletionListener() {
                                    @Override
                                    public void onComplete(FirebaseError firebaseError, Firebase firebase) {
                                        dialog.cancel();
                                        onLeaveComplete(firebaseError, firebase);
                                    }
                                });
                    }
                } else {
                    dialog.cancel();
                    settings.setLeavingMeet(false);
                    Snackbar.make(view, "Connection not available.", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                dialog.cancel();
                settings.setLeavingMeet(false);
                Snackbar.make(view, "Error on connection check.", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Clears the leaving flag on any outcome. On success it forgets the joined meet and ownership,
     * turns location update requests off and connect-to-meet back on. It then opens MainActivity
     * with NEW_TASK and CLEAR_TASK, so no screen of the old meet stays on the back stack. On error
     * the user stays here and the stored meet is kept.
     */
    final void onLeaveComplete(FirebaseError error, Firebase firebase) {
        settings.setLeavingMeet(false); //Complete here, regardless of success/error

        if (error != null) {
            Toast.makeText(this, "Error leaving group", Toast.LENGTH_SHORT).show();
        } else {
            settings.setCreatedByMe(false);
            settings.setJoinedMeet(null);
            settings.setLocationUpdateRequested(false);
            settings.setConnectToMeet(true);

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow just finishes this activity; super still runs for every item.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves a changed copy of meetTime, so meetTime keeps the stored value when the save is
     * refused. The labels and meetTime update only when the time listener delivers the stored value.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar value = (Calendar) meetTime.clone();
        value.set(Calendar.HOUR_OF_DAY, hourOfDay);
        value.set(Calendar.MINUTE, minute);
        saveMeetTime(value);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePickerDialog months are zero-based like Calendar.MONTH, so the value is set
        // directly, and the hour and minute come from the clone of meetTime. For example, picking
        // a new day keeps a stored 18:30.
        Calendar value = (Calendar) meetTime.clone();
        value.set(Calendar.YEAR, year);
        value.set(Calendar.MONTH, month);
        value.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        saveMeetTime(value);
    }

    private void showDatePicker(View view) {
        if (meetTime != null) {
            DatePickerDialog dlg = new DatePickerDialog(this, this, meetTime.get(Calendar.YEAR),
                    meetTime.get(Calendar.MONTH), meetTime.get(Calendar.DAY_OF_MONTH));
            dlg.show();
        } else {
            Snackbar.make(view, "Current meet time not available.", Snackbar.LENGTH_SHORT).show();
        }
    }

    private void showTimePicker(View view) {
        if (meetTime != null) {
            // Opens in 24-hour mode, seeded with the current meet hour and minute.
            TimePickerDialog dlg = new TimePickerDialog(this, this, meetTime.get(Calendar.HOUR_OF_DAY),
                    meetTime.get(Calendar.MINUTE), true);
            dlg.show();
        } else {
            Snackbar.make(view, "Current meet time not available.", Snackbar.LENGTH_SHORT).show();
        }
    }

    private void showMeetTime(Calendar value) {
        // The relative text is rounded to minutes, abbreviated and measured against the clock at
        // call time, so it changes only when the time listener fires again.
        tvMeetRelativeTime.setText(DateUtils.getRelativeTimeSpanString(value.getTimeInMillis(),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
        ViewBindings.setDate(tvMeetTimeDate, value.getTimeInMillis());
        ViewBindings.setTime(tvMeetTime, value.getTimeInMillis());
    }

    /**
     * Nothing is reset here on success: the time listener receives the new value, hides the
     * spinner and redraws the labels. When offline or when the check fails, the spinner is hidden,
     * a Snackbar is shown and meetTime is left as it was.
     */
    private void saveMeetTime(final Calendar value) {
        progressChangeTime.setVisibility(View.VISIBLE);
        rootRef.child("/.info/connected").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean connected = dataSnapshot.getValue(Boolean.class);
                if (connected) {
                    meetTimeRef.setValue(value.getTimeInMillis());
                } else {
                    progressChangeTime.setVisibility(View.GONE);
                    Snackbar.make(tvMeetTime, "Connection not available.", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                progressChangeTime.setVisibility(View.GONE);
                Snackbar.make(tvMeetTime, "Error on connection check.", Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
