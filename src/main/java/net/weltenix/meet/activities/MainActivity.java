/*
 * Runs the entry screen. In step 1 the user enters a name; in step 2 they either join a meet by
 * typing a code or create one by picking a place. Joining and creating both read Firebase's
 * /.info/connected flag first through waitForConnection, and only then read the meet node. Joining
 * adds the user under the meet's users node. Creating tries random four-character codes until one
 * is free, then writes a new Meet there. On success, settings record the meet code and whether
 * this user created it, and the activity hands over to MeetActivity. The static listener classes
 * hold the activity and dialog through weak references, so pending Firebase callbacks do not keep
 * them alive; most callbacks do nothing once those are collected.
 */
package net.weltenix.meet.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.Firebase.CompletionListener;
import com.firebase.client.FirebaseError;
import com.firebase.client.ServerValue;
import com.firebase.client.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

import net.weltenix.meet.R;
import net.weltenix.meet.adapters.AvatarAdapter;
import net.weltenix.meet.events.AvatarChangedEvent;
import net.weltenix.meet.fragment.MeetSetupDialog;
import net.weltenix.meet.helpers.AppHelper;
import net.weltenix.meet.helpers.CodeValidator;
import net.weltenix.meet.helpers.ViewBindings;
import net.weltenix.meet.models.GeoPoint;
import net.weltenix.meet.models.Meet;
import net.weltenix.meet.models.MeetLocation;
import net.weltenix.meet.models.User;
import net.weltenix.meet.ui.PinEntryView;

public class MainActivity extends BaseActivity {

  @Bind(R.id.llNameContainer) LinearLayout llNameContainer;
  @Bind(R.id.meetContainer) ScrollView svMeetContainer;
  @Bind(R.id.rlJoinMeetContainer) RelativeLayout rlJoinMeetContainer;
  @Bind(R.id.etUserName) EditText etUserName;
  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.tvCreateMeet) TextView tvCreateMeet;
  @Bind(R.id.tvNameOk) TextView tvNameOk;
  @Bind(R.id.codeEntryView) PinEntryView pinEntryView;
  @Bind(R.id.rvAvatar) RecyclerView avatarList;
  @Bind(R.id.ivMyAvatar) CircleImageView ivMyAvatar;

  /**
   * 1 while the name form is shown, 2 while the meet form is shown; onPrepareOptionsMenu shows the
   * settings item only in step 2.
   */
  private int step;

  @Override
  protected void onCreate(Bundle bundle) {
    // The theme is applied before super.onCreate so that the window created there uses it.
    setTheme(R.style.AppTheme);
    super.onCreate(bundle);
    // A user who already joined a meet is sent straight on. In that branch no layout is inflated
    // and no views are bound, so every view field stays null.
    if (!TextUtils.isEmpty(settings.getJoinedMeet())) {
      openMeetActivity(settings.getJoinedMeet());
    } else {
      setContentView(R.layout.activity_main);
      ButterKnife.bind(this);
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayShowTitleEnabled(false);

      AvatarAdapter avatarAdapter = new AvatarAdapter(this);
      // The avatar adapter is wrapped so its items fade in, with an overshoot interpolator, in a
      // horizontal list.
      jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter animationAdapter =
          new jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter(avatarAdapter);
      animationAdapter.setInterpolator(new OvershootInterpolator());
      avatarList.setAdapter(animationAdapter);
      avatarList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
      ViewBindings.setAvatar(ivMyAvatar, settings.getAvatarId());

      // A saved name skips the name form; the name is still put in the field so step 1 shows it if
      // reopened.
      if (!TextUtils.isEmpty(settings.getUserName())) {
        etUserName.setText(settings.getUserName());
        showStep(2);
      } else {
        showStep(1);
      }

      // Both listeners reach this activity only through weak references.
      etUserName.setOnEditorActionListener(MainActivityEditorActionListener.create(this));
      pinEntryView.setOnPinEnteredListener(MainActivityPinListener.create(this));
    }
  }

  /**
   * The trimmed name is saved even when empty, and the screen advances only for a non-empty name.
   * Input of "  " is saved as empty, and the field shows the invalid_name error instead.
   */
  @OnClick(R.id.tvNameOk) void onOkClicked(TextView textView) {
    String name = etUserName.getText().toString().trim();
    settings.setUserName(name);
    if (!TextUtils.isEmpty(name)) {
      showStep(2);
    } else {
      etUserName.setError(getResources().getString(R.string.invalid_name));
    }
  }

  /**
   * Submits the name for the custom action_ok id, or for any call that carries no KeyEvent, such
   * as an IME action. It returns true only when it submitted, so other keys keep their default
   * handling.
   */
  final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    boolean handled = false;
    if (actionId == R.id.action_ok || keyEvent == null) {
      onOkClicked(tvNameOk);
      handled = true;
    }
    return handled;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 121 is the request code passed to startActivityForResult in onCreateMeetClicked. The create
    // button disabled there is re-enabled whatever the result.
    if (requestCode == 121) {
      tvCreateMeet.setEnabled(true);
      if (resultCode == Activity.RESULT_OK) {
        com.google.android.gms.location.places.Place place =
            com.google.android.gms.location.places.ui.PlacePicker.getPlace(this, data);
        // The setup dialog gets the picked place's name and coordinates.
        MeetSetupDialog
            .newInstance(String.valueOf(place.getName()), place.getLatLng())
            .show(getSupportFragmentManager(), "meet_setup_fragment");
      } else {
        Toast.makeText(this, "Error picking place.", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @com.squareup.otto.Subscribe
  public void onAvatarChanged(AvatarChangedEvent event) {
    ivMyAvatar.setImageResource(event.getValue());
    // getResourceName returns "package:type/entry", so "net.weltenix.meet:drawable/avatar_3" is
    // stored as "avatar_3".
    settings.setAvatarId(getResources().getResourceName(event.getValue()).split("/")[1]);
  }

  @OnClick(R.id.tvCreateMeet) void onCreateMeetClicked() {
    // Both fine and coarse location must be granted; otherwise both are requested, and
    // onRequestPermissionsResult calls this method again once they are granted.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        == PackageManager.PERMISSION_GRANTED) {
      // With no saved name nothing happens. Disabling the button before launching the picker
      // blocks a second launch until onActivityResult, or a failure to build the intent,
      // re-enables it.
      if (!TextUtils.isEmpty(settings.getUserName())) {
        tvCreateMeet.setEnabled(false);
        com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder intentBuilder =
            new com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder();
        try {
          startActivityForResult(intentBuilder.build(this), 121);
        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException
            | com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
          e.printStackTrace();
          tvCreateMeet.setEnabled(true);
        }
      }
    } else {
      requestLocationPermission();
    }
  }

  void joinMeet(String code) {
    // Invalid codes only show a snackbar. Valid ones are lower-cased to match the lowercase
    // alphabet of generated codes, so "AB12" looks up "ab12".
    if (CodeValidator.isValidCode(code)) {
      AppHelper.hideKeyboard(pinEntryView);
      ProgressDialog progressDialog =
          ProgressDialog.show(this, "Joining meet", "Please wait...");
      String meetCode = code.toLowerCase();
      // Once connected, the listener reads <code>/users once to decide between rejoin, full,
      // missing meet or adding this user.
      waitForConnection(pinEntryView, progressDialog,
          rootRef.child(meetCode + "/users"), MainActivityJoinMeetListener
              .create(this, progressDialog, meetCode));
    } else {
      Snackbar.make(pinEntryView, "Invalid meet code.", Snackbar.LENGTH_SHORT).show();
    }
  }

  /**
   * Picks a random four-character code and, after the connection check, reads <code>/createdBy.
   * MainActivityCreateMeetListener writes the meet if that value is absent, or calls this method
   * again with a fresh code if it exists. Retries therefore continue with the same dialog until a
   * free code is found.
   */
  public void createMeet(String name, GeoPoint geoPoint, long meetTime,
      ProgressDialog progressDialog) {
    String code = generateMeetCode(4);
    waitForConnection(tvCreateMeet, progressDialog, rootRef.child(code + "/createdBy"),
        MainActivityCreateMeetListener
            .create(this, name, geoPoint, meetTime, progressDialog, code));
  }

  /**
   * Marks the user as a joiner, not the creator, before opening the meet; MeetActivity gets no
   * extras here, only what settings hold.
   */
  final void onJoinSucceeded(String meetCode, ProgressDialog progressDialog) {
    progressDialog.cancel();
    settings.setJoinedMeet(meetCode);
    settings.setCreatedByMe(false);
    openMeetActivity(meetCode);
  }

  /**
   * Called by MainActivityCreateCompletionListener after the meet write. On failure the create
   * button is re-enabled so the user can try again.
   */
  void onMeetWritten(ProgressDialog progressDialog, String meetCode,
      FirebaseError firebaseError, Firebase firebase) {
    progressDialog.cancel();
    if (firebaseError == null) {
      settings.setJoinedMeet(meetCode);
      settings.setCreatedByMe(true);
      openMeetActivity(meetCode);
    } else {
      tvCreateMeet.setEnabled(true);
      Toast.makeText(this, "Error creating meet", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Builds the whole meet as one object so that a single setValue writes the location, creator,
   * times and the creator's own user entry together.
   */
  final void writeNewMeet(String code, String name, GeoPoint geoPoint, long meetTime,
      ProgressDialog progressDialog) {

    // location of the meet
    MeetLocation meetLocation = new MeetLocation();
    meetLocation.setGeoPoint(geoPoint);
    // A null place name is stored as an empty string.
    meetLocation.setLocationName((name == null ? "" : name));

    // current user
    HashMap<String, User> user = new HashMap<>(1);
    User me = new User();
    // The creator is stored as disconnected, like a joining user in MainActivityJoinMeetListener.
    me.setConnectionState(User.CONNECTION_STATE_DISCONNECTED);
    user.put(settings.getUserIdentifier(), me);

    //the meet
    Meet meet = new Meet();

    meet.setMeetTime(meetTime);
    // The Firebase server replaces ServerValue.TIMESTAMP with its own time when it writes the
    // value.
    meet.setCreatedAt(ServerValue.TIMESTAMP);
    meet.setCreatedBy(settings.getUserIdentifier());
    meet.setMeetLocation(meetLocation);

    meet.setUsers(user);
    rootRef.child(code).setValue(meet, MainActivityCreateCompletionListener
        .create(this, progressDialog, code));
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    // Runs after each invalidateOptionsMenu from showStep, so the settings item follows the
    // current step.
    menu.findItem(R.id.settings).setVisible(step == 2);
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main_activity, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;
    // The settings item returns to the name form rather than opening another screen.
    if (item.getItemId() == R.id.settings) {
      showStep(1);
    } else {
      handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  private void requestLocationPermission() {
    // 233 is matched in onRequestPermissionsResult.
    ActivityCompat.requestPermissions(this, new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        },
        233);
  }

  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // The length check also sends an empty result, as when the request is interrupted, into the
    // denied branch.
    if (requestCode == 233) {
      if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
          && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
        onCreateMeetClicked();
      } else {
        // If either permission still allows a rationale, the snackbar offers to ask again. If
        // neither does, the system will no longer show the prompt, so the snackbar points to the
        // app settings instead.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
            Manifest.permission.ACCESS_FINE_LOCATION)) {
          showPermissionDeniedSnackbar();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
            Manifest.permission.ACCESS_COARSE_LOCATION)) {
          showPermissionDeniedSnackbar();
        } else {
          showSettingsSnackbar();
        }
      }
    }
  }

  private void showPermissionDeniedSnackbar() {
    // LENGTH_INDEFINITE keeps the message until the user acts on it or dismisses it.
    Snackbar.make(pinEntryView, "Location permissions are necessary for creating or joining meet.",
        Snackbar.LENGTH_INDEFINITE)
        .setAction(R.string.grant, MainActivityGrantClickListener.create(this)).show();
  }

  private void showSettingsSnackbar() {
    Snackbar.make(pinEntryView, "Location permissions are necessary for creating or joining meet.",
        Snackbar.LENGTH_INDEFINITE)
        .setAction(R.string.settings, MainActivitySettingsClickListener.create(this)).show();
  }

  void onGrantClicked(View view) {
    requestLocationPermission();
  }

  /**
   * Stores the step and invalidates the menu. Values other than 1 and 2 change the step but leave
   * the visible form as it is.
   */
  private void showStep(int step) {
    this.step = step;
    invalidateOptionsMenu();
    switch (step) {
      case 1:
        // Step 1 refills the field from settings, so edits left unsaved after the last OK are
        // replaced by the saved name.
        if (!TextUtils.isEmpty(settings.getUserName())) {
          etUserName.setText(settings.getUserName());
        }
        llNameContainer.setVisibility(View.VISIBLE);
        svMeetContainer.setVisibility(View.GONE);
        break;
      case 2:
        llNameContainer.setVisibility(View.GONE);
        svMeetContainer.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * Each character is drawn independently from 36 symbols, so size 4 gives 36^4 = 1,679,616
   * possible codes. For example, indexes 1, 10, 35, 0 give "1az0". createMeet calls this with 4.
   */
  String generateMeetCode(int size) {
    String alphabet = "0123456789abcdefghijklmnopqrstuvwxyz";
    StringBuilder sb = new StringBuilder(size);
    Random random = new SecureRandom();
    for (int i = 0; i < size; i++) {
      sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
    }
    return sb.toString();
  }

  private void openMeetActivity(String meetCode) {
    // finish removes this screen, so Back from MeetActivity does not return here.
    startActivity(new Intent(this, MeetActivity.class));
    finish();
  }

  private void waitForConnection(final View view, final ProgressDialog progressDialog,
      final Firebase firebase, final ValueEventListener valueEventListener) {
    // One read of /.info/connected. ConnectionListener then either starts the real read or
    // restores the UI; view is the control re-enabled on failure.
    rootRef.child("/.info/connected")
        .addListenerForSingleValueEvent(new ConnectionListener(this, firebase, valueEventListener,
            progressDialog, view));
  }

  void onSettingsClicked(View view) {
    AppHelper.openSettings(this);
  }

  /**
   * The target reference and its listener are held strongly so the forwarded read can still start.
   * The activity, dialog and view are weak, so a failure after the screen is gone only skips the
   * UI updates.
   */
  static class ConnectionListener implements ValueEventListener {

    final WeakReference<MainActivity> activity;
    final Firebase reference;
    final ValueEventListener valueEventListener;
    final WeakReference<ProgressDialog> progressDialog;
    final WeakReference<View> view;

    ConnectionListener(MainActivity activity, Firebase firebase,
        ValueEventListener valueEventListener, ProgressDialog progressDialog, View view) {
      this.activity = new WeakReference<>(activity);
      reference = firebase;
      this.valueEventListener = valueEventListener;
      this.progressDialog = new WeakReference<>(progressDialog);
      this.view = new WeakReference<>(view);
    }

    @Override public void onDataChange(DataSnapshot dataSnapshot) {
      boolean connected = dataSnapshot.getValue(Boolean.class);
      // When connected, the real single read is started on the stored reference with the stored
      // listener.
      if (connected) {
        reference.addListenerForSingleValueEvent(valueEventListener);
      } else {
        // When offline, the wait is undone: the dialog closes, the view that started it is enabled
        // again, and a toast explains why.
        if (progressDialog.get() != null) {
          progressDialog.get().cancel();
        }
        if (view.get() != null) {
          view.get().setEnabled(true);
        }
        if (activity.get() != null)
          Toast.makeText(activity.get() , "No internet connection.", Toast.LENGTH_SHORT).show();
      }
    }

    /**
     * The toast shows the Firebase error code in brackets followed by its message.
     */
    @Override public void onCancelled(FirebaseError firebaseError) {
      if (progressDialog.get() != null) {
        progressDialog.get().cancel();
      }
      if (activity.get() != null) {
        activity.get().tvCreateMeet.setEnabled(true);
        Toast.makeText(activity.get(),
            "Firebase error [" + firebaseError.getCode() + "]" + firebaseError.getMessage(),
            Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Forwards editor actions to MainActivity.onEditorAction and reports false once the activity is
   * gone.
   */
  static class MainActivityEditorActionListener implements TextView.OnEditorActionListener {
    private final WeakReference<MainActivity> reference;

    private MainActivityEditorActionListener(MainActivity mainActivity) {

      reference = new WeakReference<>(mainActivity);
    }

    public static MainActivityEditorActionListener create(MainActivity activity) {
      return new MainActivityEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      MainActivity reference = this.reference.get();
      return reference != null && reference.onEditorAction(v, actionId, event);
    }
  }

  /**
   * Passes each completed pin to joinMeet, which validates it.
   */
  static class MainActivityPinListener implements PinEntryView.OnPinEnteredListener {
    private final WeakReference<MainActivity> reference;

    private MainActivityPinListener(MainActivity mainActivity) {
      reference = new WeakReference<>(mainActivity);
    }

    public static MainActivityPinListener create(MainActivity activity) {
      return new MainActivityPinListener(activity);
    }

    @Override
    public void onPinEntered(String pin) {
      MainActivity activity = this.reference.get();
      if (activity != null) {
        activity.joinMeet(pin);
      }
    }
  }

  /**
   * Forwards the result of writeNewMeet; the result is dropped when either the activity or the
   * dialog has been collected.
   */
  static class MainActivityCreateCompletionListener implements CompletionListener {
    private final WeakReference<MainActivity> reference;
    private final WeakReference<ProgressDialog> progressDialogWeakReference;
    private final String code;

    private MainActivityCreateCompletionListener(MainActivity mainActivity,
        ProgressDialog progressDialog, String meetCode) {
      reference = new WeakReference<>(mainActivity);
      progressDialogWeakReference = new WeakReference<>(progressDialog);
      code = meetCode;
    }

    public static MainActivityCreateCompletionListener create(MainActivity activity,
        ProgressDialog progressDialog, String meetCode) {
      return new MainActivityCreateCompletionListener(activity, progressDialog, meetCode);
    }

    @Override
    public void onComplete(FirebaseError firebaseError, Firebase firebase) {
      MainActivity activity = this.reference.get();
      ProgressDialog dialog = this.progressDialogWeakReference.get();
      if (activity != null && dialog != null) {
        activity.onMeetWritten(dialog, code, firebaseError, firebase);
      }
    }
  }

  /**
   * Backs the Grant action of the rationale snackbar and asks for the permissions again.
   */
  static class MainActivityGrantClickListener implements View.OnClickListener {

    private final WeakReference<MainActivity> reference;

    private MainActivityGrantClickListener(MainActivity mainActivity) {

      reference = new WeakReference<>(mainActivity);
    }

    public static MainActivityGrantClickListener create(MainActivity activity) {
      return new MainActivityGrantClickListener(activity);
    }

    @Override
    public void onClick(View v) {
      MainActivity activity = this.reference.get();
      if (activity != null) {
        activity.onGrantClicked(v);
      }
    }
  }

  /**
   * Backs the Settings action shown when the system will no longer prompt for the permissions.
   */
  static class MainActivitySettingsClickListener implements View.OnClickListener {

    private final WeakReference<MainActivity> reference;

    private MainActivitySettingsClickListener(MainActivity mainActivity) {

      reference = new WeakReference<>(mainActivity);
    }

    public static MainActivitySettingsClickListener create(MainActivity activity) {
      return new MainActivitySettingsClickListener(activity);
    }

    @Override
    public void onClick(View v) {
      MainActivity activity = this.reference.get();
      if (activity != null) {
        activity.onSettingsClicked(v);
      }
    }
  }

  /**
   * Decides the outcome of a join from one read of <code>/users.
   */
  static class MainActivityJoinMeetListener implements ValueEventListener {
    private final WeakReference<MainActivity> reference;
    private final WeakReference<ProgressDialog> progressReference;
    private final String meetCode;

    private MainActivityJoinMeetListener(MainActivity mainActivity,
        ProgressDialog progressDialog, String code) {
      reference = new WeakReference<>(mainActivity);
      progressReference = new WeakReference<>(progressDialog);
      meetCode = code;
    }

    public static MainActivityJoinMeetListener create(MainActivity activity,
        ProgressDialog progressDialog, String code) {
      return new MainActivityJoinMeetListener(activity, progressDialog, code);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
      MainActivity activity = this.reference.get();
      ProgressDialog dialog = this.progressReference.get();
      if (activity != null && dialog != null) {
        // The dialog is closed before any branch, including the one that goes on to write this
        // user's entry.
        dialog.cancel();
        // No users node means no meet under that code.
        if (dataSnapshot.exists()) {
          // An existing entry for this user's identifier rejoins without writing anything.
          if (dataSnapshot.hasChild(activity.settings.getUserIdentifier())) {
            activity.onJoinSucceeded(meetCode, dialog);
          } else {
            // At most five users are allowed: with 4 entries the write goes ahead and makes 5;
            // with 5 the meet is reported full.
            if (dataSnapshot.getChildrenCount() >= 5) {
              Snackbar.make(activity.pinEntryView, "Meet is full.", Snackbar.LENGTH_LONG).show();
            } else {
              User user = new User();
              user.setConnectionState(User.CONNECTION_STATE_DISCONNECTED);
              // New members are written as disconnected, under their own identifier.
              activity.rootRef.child(meetCode + "/users/" + activity.settings.getUserIdentifier())
                  .setValue(user,
                  MainActivityJoinMeetCompletionListener.create(activity, meetCode, dialog));
            }
          }
        } else {
          Snackbar.make(activity.pinEntryView, "Meet doesn't exists.", Snackbar.LENGTH_LONG).show();
        }
      }
    }

    @Override
    public void onCancelled(FirebaseError firebaseError) {
      MainActivity activity = this.reference.get();
      ProgressDialog dialog = this.progressReference.get();
      if (activity != null && dialog != null) {
        dialog.cancel();
        Snackbar.make(activity.pinEntryView, "Server error. Please try again later.",
            Snackbar.LENGTH_LONG)
            .show();
      }
    }
  }

  /**
   * Completes a join after this user's entry is written; only a successful write opens the meet.
   */
  static class MainActivityJoinMeetCompletionListener implements CompletionListener {
    private final WeakReference<MainActivity> reference;
    private final String meetCode;
    private final WeakReference<ProgressDialog> progressReference;

    private MainActivityJoinMeetCompletionListener(MainActivity mainActivity, String code,
        ProgressDialog progressDialog) {
      reference = new WeakReference<>(mainActivity);
      meetCode = code;
      progressReference = new WeakReference<>(progressDialog);
    }

    public static MainActivityJoinMeetCompletionListener create(MainActivity activity, String code,
        ProgressDialog progressDialog) {
      return new MainActivityJoinMeetCompletionListener(activity, code, progressDialog);
    }

    @Override
    public void onComplete(FirebaseError firebaseError, Firebase firebase) {
      MainActivity activity = this.reference.get();
      ProgressDialog progressDialog = this.progressReference.get();
      if (activity != null && progressDialog != null) {
        if (firebaseError == null) {
          activity.onJoinSucceeded(meetCode, progressDialog);
        } else {
          progressDialog.cancel();
          Snackbar.make(activity.pinEntryView, "Server error. Please try again later.",
              Snackbar.LENGTH_LONG).show();
        }
      }
    }
  }

  /**
   * Carries the meet details across the code-availability read so that writeNewMeet or a retried
   * createMeet gets them unchanged.
   */
  static class MainActivityCreateMeetListener implements ValueEventListener {
    private final WeakReference<ProgressDialog> progressReference;
    private final String name;
    private final GeoPoint geoPoint;
    private final long meetTime;
    private final String meetCode;
    private final WeakReference<MainActivity> reference;

    private MainActivityCreateMeetListener(MainActivity mainActivity, String placeName,
        GeoPoint geoPoint, long meetTime, ProgressDialog progressDialog, String code) {
      reference = new WeakReference<>(mainActivity);
      name = placeName;
      this.geoPoint = geoPoint;
      this.meetTime = meetTime;
      progressReference = new WeakReference<>(progressDialog);
      meetCode = code;
    }

    public static MainActivityCreateMeetListener create(MainActivity activity, String name,
        GeoPoint geoPoint, long meetTime, ProgressDialog progressDialog, String code) {
      return new MainActivityCreateMeetListener(activity, name, geoPoint, meetTime, progressDialog,
          code);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
      MainActivity activity = this.reference.get();
      ProgressDialog dialog = this.progressReference.get();
      if (activity != null && dialog != null) {
        // Missing createdBy data means no meet uses this code yet, so it can be written. Otherwise
        // a new code is generated and the same check repeats.
        if (!dataSnapshot.exists()) {
          activity.writeNewMeet(meetCode, name, geoPoint, meetTime, dialog);
        } else {
          activity.createMeet(name, geoPoint, meetTime, dialog);
        }
      }
    }

    @Override
    public void onCancelled(FirebaseError firebaseError) {
      MainActivity activity = this.reference.get();
      ProgressDialog progressDialog = this.progressReference.get();
      // The button is re-enabled as long as the activity remains, even if the dialog has already
      // been collected.
      if (activity != null) {
        activity.tvCreateMeet.setEnabled(true);
        if (progressDialog != null) {
          progressDialog.cancel();
        }
        Toast.makeText(activity,
            "Firebase error [" + firebaseError.getCode() + "]" + firebaseError.getMessage(),
            Toast.LENGTH_SHORT).show();
      }
    }
  }
}
