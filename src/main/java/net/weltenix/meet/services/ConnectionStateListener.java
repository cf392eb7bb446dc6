/*
 * Firebase value listener on /.info/connected that feeds MeetService. Each change copies the
 * connected flag into the service's connectivityMonitor, logs it and calls
 * updateConnectivityState. On connecting, it also queues a server-side update that marks the user
 * disconnected with a server lastOnline time.
 */
package net.weltenix.meet.services;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ServerValue;
import com.firebase.client.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.weltenix.meet.models.User;

class ConnectionStateListener implements ValueEventListener {
    final MeetService service;

    ConnectionStateListener(MeetService service) {
        this.service = service;
    }

    @Override
    public void onCancelled(FirebaseError error) {
        // Only logs; after cancellation Firebase stops calling this listener, so connection
        // changes are no longer tracked.
        timber.log.Timber.d("Firebase connection state change listener cancelled.");
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        service.connectivityMonitor.setConnected(snapshot.getValue(Boolean.class));
        timber.log.Timber.d("Firebase connection state changed to %b", service.connectivityMonitor.isConnected());
        // Runs on a drop too, so the state a restored connection writes counts as a change.
        service.updateConnectivityState();
        //code to run when connectivity Restored
        if (service.connectivityMonitor.isConnected()) {
            // The server runs onDisconnect writes when it sees this client gone; queuing one on
            // each reconnect keeps a write pending for the next drop.
            final Map<String, Object> values = new HashMap<>(1);
            values.put("connectionState", User.CONNECTION_STATE_DISCONNECTED);
            values.put("lastOnline", ServerValue.TIMESTAMP);
            service.userRef.onDisconnect().updateChildren(values);

        }
    }
}
