/*
 * Runs the screen for a joined meet: a map, a chat list, a participant drawer and a sliding panel,
 * all driven by Firebase children under the meet's node. onCreate builds the Firebase references
 * from the stored meet name and sets up views and controllers. onStart checks location settings,
 * unless a check was already recorded, and attaches listeners. onStop detaches them and empties
 * the local lists, so each start reloads from Firebase. Location access passes through a runtime
 * permission request, then a settings check whose result may open a resolution dialog; success is
 * announced on the event bus as StartLocationUpdatesEvent. The activity also starts and stops
 * MeetService from the connect setting, and closeMeet hands over to MeetInfoActivity.
 */
package net.weltenix.meet.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.client.ChildEventListener;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ServerValue;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import net.weltenix.meet.R;
import net.weltenix.meet.adapters.ParticipantsAdapter;
import net.weltenix.meet.events.UserActionInsertedEvent;
import net.weltenix.meet.events.ConnectivityState;
import net.weltenix.meet.events.LocationEvent;
import net.weltenix.meet.events.StartLocationUpdatesEvent;
import net.weltenix.meet.events.StateEvent;
import net.weltenix.meet.events.ShareMeetCodeRequestEvent;
import net.weltenix.meet.helpers.MapController;
import net.weltenix.meet.helpers.MeetListController;
import net.weltenix.meet.helpers.AppHelper;
import net.weltenix.meet.models.Message;
import net.weltenix.meet.services.MeetService;

public class MeetActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Request code for the settings resolution dialog, matched in onActivityResult; it must differ
     * from the permission request code 233.
     */
    private static final int LOCATION_SETTINGS_REQUEST = 232;
    /**
     * The bound fields are package-visible, not private, because MeetActivity$$ViewBinder in the
     * same package assigns them directly.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tvTitleMeetCode)
    TextView tvTitleMeetCode;
    @Bind(R.id.messageList)
    RecyclerView messageList;
    @Bind(R.id.listUsers)
    RecyclerView listUsers;
    @Bind(R.id.tvLocationUpdatesNotAvailable)
    TextView tvLocationUpdatesNotAvailable;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;

    /**
     * Only read by closeMeet, which sends an empty string when it is still null.
     */
    String adminId;

    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 233;

    /**
     * Each Firebase reference below is paired with the listener handle returned when it was
     * attached, so removeFirebaseListeners can detach that same instance.
     */
    MapController mapController;
    MeetListController messageListController;
    private Firebase usersRef;
    private ChildEventListener usersListener;
    private Firebase messagesRef;
    private ChildEventListener messagesListener;
    ParticipantsAdapter userListAdapter;
    private Firebase meetLocationRef;
    private ValueEventListener meetLocationListener;
    private Firebase createdByRef;
    private ValueEventListener createdByListener;
    private Firebase meetTimeRef;
    private ValueEventListener meetTimeListener;
    private Firebase meetRef;
    /**
     * Holds the pending location-settings check so onStop can cancel it.
     */
    private rx.Subscription locationSubscription;

    /**
     * A listener is removed only if its handle was set. The references themselves are assumed
     * non-null, which holds once onCreate has run. Handles are not reset afterwards.
     */
    private void removeFirebaseListeners() {
        if (usersListener != null) {
            usersRef.removeEventListener(usersListener);
        }
        if (messagesListener != null) {
            messagesRef.removeEventListener(messagesListener);
        }
        if (meetLocationListener != null) {
            meetLocationRef.removeEventListener(meetLocationListener);
        }
        if (createdByListener != null) {
            createdByRef.removeEventListener(createdByListener);
        }
        if (meetTimeListener != null) {
            meetTimeRef.removeEventListener(meetTimeListener);
        }
    }

    /**
     * Called on every onStart and creates new listener objects each time, so it relies on onStop
     * removing the previous ones to avoid duplicate callbacks.
     */
    private void attachFirebaseListeners() {
        createdByListener = createdByRef.addValueEventListener(new MeetActivityCreatedByListener(this));
        usersListener = usersRef.addChildEventListener(new MeetActivityChildListener(this));
        // Only the 25 most recent message children are delivered; older messages are never loaded
        // into the list.
        messagesListener = messagesRef
                .limitToLast(25)
                .addChildEventListener(new MessagesChildListener(this));
        meetLocationListener = meetLocationRef.addValueEventListener(new MeetActivityLocationListener(this));
        meetTimeListener = meetTimeRef.addValueEventListener(new MeetActivityMeetTimeListener(this));
        // A single-value listener fires once and detaches itself, which is why no handle for it is
        // kept or removed.
        meetRef.child("/createdAt").addListenerForSingleValueEvent(new MeetActivityCreatedAtListener(this));
    }

    /**
     * The meet name is read before the settings are cleared, because the info screen needs it.
     * Setting connect-to-meet back to true means the next meet's onCreate starts the service by
     * default.
     */
    final void closeMeet() {
        String meetName = settings.getJoinedMeet();
        //Reset settings
        settings.setCreatedByMe(false);
        settings.setJoinedMeet(null);
        settings.setConnectToMeet(true);

        //Stop service
        MeetService.stop(this);

        //Start info activity
        Intent infoStartIntent = new Intent(this, MeetInfoActivity.class);
        // MeetInfoActivity reads these two extras; an empty admin id makes it show "Admin".
        infoStartIntent.putExtra("_meet_admin", adminId != null ? adminId : "");
        infoStartIntent.putExtra("_meet_code", meetName);
        // NEW_TASK with CLEAR_TASK drops this activity and its back stack, so Back from the info
        // screen cannot return to the closed meet.
        infoStartIntent
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(infoStartIntent);

        finish();
    }

    void openMeetSettings(View view) {
        AppHelper.openSettings(this);
    }

    /**
     * Both fine and coarse permissions must be granted; if either is missing, both are requested
     * again. The settings request uses the same LocationRequest as MeetService.
     * setAlwaysShow(true) makes the resolution dialog appear without a "never" choice.
     */
    private void checkLocationSettings() {
        int fineLocationPermission = ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (fineLocationPermission == PackageManager.PERMISSION_GRANTED
                && coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {

            LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                    .addLocationRequest(MeetService.createLocationRequest())
                    .setAlwaysShow(true)
                    .build();

            // The subscription is stored so onStop can unsubscribe if the activity stops before
            // the result arrives.
            locationSubscription = tracker
                    .checkLocationSettings(settingsRequest)
                    .subscribe(MeetActivityLocationSettingsListener.create(this),
                            MeetActivityErrorListener.create(this)::call);
        } else {
            requestLocationPermissions();
        }
    }

    /**
     * The result arrives in onRequestPermissionsResult under code 233, with grant results in this
     * array's order: fine, then coarse.
     */
    private void requestLocationPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    /**
     * Input is trimmed, so a message of only spaces is not sent. The field is cleared before the
     * write completes, and onMessageSent puts the text back if the write fails. push() creates a
     * new unique child key, and ServerValue.TIMESTAMP is filled in with server time on write.
     */
    public void sendMessage(View view) {
        final EditText etMessage = ((EditText) findViewById(R.id.etMessage));
        final String message = etMessage.getText().toString().trim();
        if (!TextUtils.isEmpty(message)) {
            etMessage.setText("");
            Message newMessage = new Message();
            newMessage.setFrom(settings.getUserIdentifier());
            newMessage.setTimeStamp(ServerValue.TIMESTAMP);
            newMessage.setMessage(message);

            messagesRef.push()
                    .setValue(newMessage, MeetActivityMessageSentListener.create(this, etMessage, message));
        }
    }

    /**
     * Completion callback for the message write; a null firebaseError means the server accepted
     * it. On failure the original trimmed text replaces whatever is now in the field.
     */
    final void onMessageSent(EditText etMessage, String message, FirebaseError firebaseError, Firebase firebase) {
        if (firebaseError == null) {
            timber.log.Timber.d("Message sent to firebase.");
        } else {
            etMessage.setText(message);
            Toast.makeText(this, "Error sending message", Toast.LENGTH_SHORT).show();
            timber.log.Timber.d("Error sending message to firebase.");
        }
    }

    /**
     * SUCCESS tells the running service to start its location updates, as a resolved settings
     * dialog does in onActivityResult; other status codes than RESOLUTION_REQUIRED are ignored.
     * For RESOLUTION_REQUIRED the requested flag is set only after the dialog actually launches. If launching fails, the flag stays false and a
     * snackbar is shown instead.
     */
    void handleLocationSettings(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();

        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                bus.post(new StartLocationUpdatesEvent());
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    status.startResolutionForResult(this, LOCATION_SETTINGS_REQUEST);
                    settings.setLocationUpdateRequested(true);
                } catch (IntentSender.SendIntentException e) {
                    Log.e("MainActivity", "Error opening settings activity.", e);
                    showLocationError(e);
                }
                break;
        }
    }

    /**
     * Shows the same fixed message whatever throwable is passed, anchored to the location warning
     * view.
     */
    void showLocationError(Throwable ex) {
        Snackbar.make(tvLocationUpdatesNotAvailable, R.string.location_services_not_available, Snackbar.LENGTH_SHORT)
                .show();
    }

    final void onRequestLocationClicked(View view) {
        requestLocationPermissions();
    }

    /**
     * An indefinite snackbar stays on screen until it is dismissed or its Grant action is used.
     */
    private void showFineLocationRationale() {
        Snackbar.make(drawerLayout,
                "Location permissions are necessary for meet to perform correctly.",
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.grant, MeetActivityGrantClickListener.create(this))
                .show();
    }

    /**
     * Shown when Android says no rationale is due for either permission, as after the user chose
     * not to be asked again; the action offers the settings screen instead.
     */
    private void showPermissionDeniedSnackbar() {
        Snackbar.make(drawerLayout,
                "Location permissions are necessary for creating or joining meet.",
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.settings, MeetActivitySettingsClickListener.create(this))
                .show();
    }

    /**
     * The drawer closes only when moveCamera reports that the camera actually moved.
     */
    @com.squareup.otto.Subscribe
    public void onMapMoveRequest(LocationEvent event) {
        if (mapController.moveCamera(event.getLocation())) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * When no meet location is known, the drawer stays open and a snackbar explains why.
     */
    public void meetLocationClicked(View view) {
        if (mapController.centerOnMeetLocation()) {
            drawerLayout.closeDrawers();
        } else {
            Snackbar.make(view, R.string.meet_location_not_available, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Back first closes the left drawer, then collapses an expanded panel, and only then falls
     * through to the default behaviour that leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Assumes a joined meet name is stored in settings, since every Firebase reference is built
     * under it. ButterKnife.bind must run before any bound field is used. The map arrives later in
     * onMapReady, after getMapAsync.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // The built-in title is hidden because tvTitleMeetCode shows the meet code in its place.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        String meetName = settings.getJoinedMeet();
        meetRef = rootRef.child(meetName);
        usersRef = meetRef.child("users");
        messagesRef = meetRef.child("messages");
        meetLocationRef = meetRef.child("meetLocation");
        createdByRef = meetRef.child("createdBy");
        meetTimeRef = meetRef.child("meetTime");

        tvTitleMeetCode.setText(meetName);

        messageListController = new MeetListController(messageList);
        userListAdapter = new ParticipantsAdapter(this, meetName);

        listUsers.setLayoutManager(new LinearLayoutManager(this));
        listUsers.setAdapter(userListAdapter);
        mapController = new MapController(this);

        // The controller gets the panel's starting state here; later changes reach the panel
        // listener registered next.
        messageListController.setPanel(slidingUpPanelLayout.getPanelState());

        slidingUpPanelLayout.setPanelSlideListener(new MeetActivityPanelListener(this));

        ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        // The empty strings serve as the drawer's open and close descriptions. syncState runs
        // after the home button is enabled, so the toolbar icon matches the drawer's current
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.empty, R.string.empty);
        drawerLayout.setDrawerListener(toggle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toggle.syncState();

        //Start Meet service if enabled
        if (settings.isConnectToMeet()) {
            MeetService.start(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The flag is set in handleLocationSettings once the resolution dialog opens, so later
        // starts do not open the dialog again.
        if (!settings.isLocationUpdateRequested()) {
            checkLocationSettings();
        }

        attachFirebaseListeners();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Listeners are detached before the lists are cleared, so no late callback can refill
        // them. Because the lists are empty, the child-added events after the next onStart rebuild
        // them without duplicates.
        removeFirebaseListeners();
        this.userListAdapter.clearUsers();
        this.mapController.clear();
        this.messageListController.clear();

        //Unsubscribe from location check if available
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
        }
    }

    /**
     * Only the location settings dialog is handled. RESULT_OK with usable location starts updates;
     * a cancelled dialog does nothing, and the requested flag stays true.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            case LOCATION_SETTINGS_REQUEST:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Reads the location states that the settings dialog returned in its
                        // result data.
                        final LocationSettingsStates locationSettingsStates =
                                LocationSettingsStates.fromIntent(data);

                        if (locationSettingsStates.isLocationUsable()) {
                            bus.post(new StartLocationUpdatesEvent());
                        }
                }
                break;
            default:
                break;
        }
    }

    @com.squareup.otto.Subscribe
    public void onUserActionInsertedEvent(UserActionInsertedEvent event) {
        // Scrolls the message list to adapter position 0 after a new user action is inserted.
        messageList.smoothScrollToPosition(0);
    }

    /**
     * Updates count as granted only with exactly two results, both granted. An empty array, which
     * an interrupted request can produce, takes the denied branch. Example: after one plain
     * denial, rationale is due and the Grant snackbar appears; after "don't ask again", neither
     * rationale is due and the Settings snackbar appears.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {

            if (grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (!settings.isLocationUpdateRequested()) {
                    checkLocationSettings();
                }
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showFineLocationRationale();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    showFineLocationRationale();
                } else {
                    showPermissionDeniedSnackbar();
                }
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        timber.log.Timber.d("Google map ready.");
        // Hands over the map that was requested asynchronously in onCreate.
        mapController.setMap(googleMap);
    }

    /**
     * Only the settings item is handled here; every other item, including the drawer's home
     * button, goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        if (id == R.id.settings) {
            Intent settingsIntent = new Intent(this, MeetSettingsActivity.class);
            startActivity(settingsIntent);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Settings are checked only while connected to a meet, since location updates come from the
     * meet service.
     */
    @OnClick(R.id.tvLocationUpdatesNotAvailable)
    void onLocationUpdateNotAvailableClicked() {
        //Location settings are checked only when meet is enabled.
        if (settings.isConnectToMeet()) {
            checkLocationSettings();
        } else {
            Snackbar.make(tvLocationUpdatesNotAvailable,
                    R.string.required_meet_enable, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_meet_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sends the meet code and a store link as plain text through a bottom-sheet chooser. The
     * ShareMeetCodeRequestEvent subscriber below calls it too.
     */
    @OnClick(R.id.tvTitleMeetCode)
    void shareMeetCode() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent
                .putExtra(Intent.EXTRA_TEXT,
                        "Meet me @" + settings.getJoinedMeet() +
                                "\n\n Download meet app at:\n" +
                                " https://play.google.com/store/apps/details?id=net.weltenix.meet");
        com.cocosw.bottomsheet.BottomSheetHelper.shareAction(this, shareIntent).title("Share meet code:").show();
    }

    @com.squareup.otto.Subscribe
    public void onShareMeetCodeRequestEvent(ShareMeetCodeRequestEvent event) {
        shareMeetCode();
    }

    @com.squareup.otto.Subscribe
    public void onConnectivityStateChanged(ConnectivityState state) {
        userListAdapter.setConnectionState(state.getState());
        // The location warning is shown whenever the reported state has location updates off.
        tvLocationUpdatesNotAvailable.setVisibility(
                state.isLocationUpdates() ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the stored connect setting in step with the service, because onCreate and closeMeet
     * both rely on that setting.
     */
    @com.squareup.otto.Subscribe
    public void onMeetStateChanged(StateEvent event) {
        if (event.isEnabled()) {
            settings.setConnectToMeet(true);
            MeetService.start(this);
        } else {
            MeetService.stop(this);
            settings.setConnectToMeet(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. The fixed usage id lets the library recognise the same tooltip on
        // each run.
        showShareTooltip();
    }

    private void showShareTooltip() {
        new co.mobiwise.materialintro.view.MaterialIntroView.Builder(this)
                .enableDotAnimation(false)
                .setFocusGravity(co.mobiwise.materialintro.shape.FocusGravity.CENTER)
                .setFocusType(co.mobiwise.materialintro.shape.Focus.ALL)
                .setDelayMillis(1000)
                .enableFadeAnimation(true)
                .performClick(true)
                .setInfoText(getResources().getString(R.string.click_to_share_code))
                .setTarget(tvTitleMeetCode)
                .setUsageId("_share_code").show();
    }
}
