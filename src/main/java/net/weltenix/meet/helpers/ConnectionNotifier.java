/*
 * Keeps an ongoing notification in step with the connectivity state. It subscribes to the bus on
 * construction and rebuilds and reposts the notification under one shared id on every
 * ConnectivityState event. dismiss removes the notification and unsubscribes.
 */
package net.weltenix.meet.helpers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.squareup.otto.Subscribe;

import net.weltenix.meet.MeetApp;
import net.weltenix.meet.R;
import net.weltenix.meet.activities.MeetActivity;
import net.weltenix.meet.events.ConnectivityState;

public class ConnectionNotifier {
    private final NotificationManager notificationManager;
    private final Context context;
    private final com.squareup.otto.Bus bus;
    private final MeetPreferences preferences;

    public ConnectionNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        bus = MeetApp.getAppComponent(context).getBus();
        preferences = MeetApp.getAppComponent(context).getPreferences();
        // Registering last matters: if a ConnectivityState producer is on this bus, Otto delivers
        // the current state during register, and the handler needs the fields set above.
        bus.register(this);
    }

    public void dismiss() {
        // Uses the same id as notify below, so it removes the notification that the handler keeps
        // replacing.
        notificationManager.cancel(121);
        bus.unregister(this);
    }

    @Subscribe
    public void onConnectionStateChanged(ConnectivityState state) {
        Intent activityIntent = new Intent(context, MeetActivity.class);
        // These flags bring an existing MeetActivity to the front instead of stacking a new one.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // A null joined meet is printed as the text null by String.format.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_meet_notification)
                .setContentTitle("Meet")
                .setOngoing(true)
                .setContentText(String.format("You are %s on meet %s.",
                        context.getString(state.isConnected() ? (state.isLocationUpdates() ?
                                R.string.online_with_location_updates : R.string.online) :
                                R.string.disconnected),
                        preferences.getJoinedMeet()))
                .setContentIntent(PendingIntent.getActivity(context, 0, activityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        notificationManager.notify(121, builder.build());
    }
}
