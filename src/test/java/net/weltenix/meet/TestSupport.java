package net.weltenix.meet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the tests: waiting on the main looper and a second user on the server. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle and before the deadline test, so it gets
            // one last look after 10 seconds; fail() then throws AssertionError.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The short sleep lets network and other background threads progress between
                // polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Another connection to the stand-in server, as a second user's device has. */
    public static Firebase otherUser() {
        // System.getProperty gives null when meet.firebase.url is not set, and replace then throws
        // NullPointerException.
        return new Firebase(System.getProperty("meet.firebase.url").replace("localhost", "127.0.0.1"));
    }

    /** Follows this device's connection to the server: null until the first answer. */
    public static AtomicReference<Boolean> connection() {
        final AtomicReference<Boolean> connected = new AtomicReference<>();
        // The listener is never removed, so the returned reference keeps tracking connects and
        // disconnects for the rest of the test; cancellation is ignored and leaves the last value
        // in place.
        new Firebase(System.getProperty("meet.firebase.url")).child(".info/connected")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        connected.set(snapshot.getValue(Boolean.class));
                    }

                    @Override
                    public void onCancelled(FirebaseError error) {
                    }
                });
        return connected;
    }

    /** Reads a value from the server through the second connection. */
    public static Object read(String path) {
        final AtomicReference<DataSnapshot> result = new AtomicReference<>();
        otherUser().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result.set(snapshot);
            }

            @Override
            public void onCancelled(FirebaseError error) {
                fail(error.getMessage());
            }
        });
        waitFor("read of " + path, () -> result.get() != null);
        // getValue gives null when nothing is stored at the path, which tests use to check
        // deletions.
        return result.get().getValue();
    }

    /** Writes a value through the second connection and waits until the server has it. */
    public static void write(String path, Object value) {
        final AtomicReference<Boolean> done = new AtomicReference<>();
        // A null value deletes the path. done becomes true on success and false on error, and the
        // wait ends at either.
        otherUser().child(path).setValue(value, (error, ref) -> done.set(error == null));
        waitFor("write of " + path, () -> done.get() != null);
    }

    /** A meet code no other test uses. */
    public static String freshCode() {
        // The first four characters of a random UUID are hex digits, so the code meets the
        // four-character rule and is one of 65,536 values.
        return UUID.randomUUID().toString().substring(0, 4);
    }

    /** Saves name, avatar and optionally meet code as the first screen would have. */
    public static void saveUser(String name, String avatarId, String meetCode) {
        // commit() stores synchronously, before any activity is built. putString with null removes
        // the key, so a null code means no joined meet.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("_user_name", name).putString("_avatar_id", avatarId)
                .putString("_joined_meet", meetCode).commit();
    }
}
