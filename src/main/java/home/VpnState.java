/*
 * Holds the last connection state the service broadcast, in a static field, and passes each new
 * state to the registered listeners. The receiver is registered lazily on the first get or
 * addListener, once per application instance. Until the first broadcast arrives, the state reads
 * as disconnected.
 */
package home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.belsadex.VpnApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IKEv2 service's last connection state, as it broadcasts it ("com.belsadex.STATE_CHANGED"
 * with "com.belsadex.EXTRA_STATE"): 1 disconnected, 2 connecting, 4 connected, 12 disconnecting.
 */
public final class VpnState {
    public static final String ACTION_STATE_CHANGED = "com.belsadex.STATE_CHANGED";
    public static final String EXTRA_STATE = "com.belsadex.EXTRA_STATE";

    public static final int DISCONNECTED = 1;
    public static final int CONNECTING = 2;
    public static final int CONNECTED = 4;
    public static final int DISCONNECTING = 12;

    public interface Listener {
        void onStateChanged(int state);
    }

    /**
     * Volatile because the receiver writes it and get may read it from any thread.
     */
    private static volatile int sState = DISCONNECTED;
    private static Context sRegisteredWith;
    /**
     * Copy-on-write, so listeners can be added or removed while a broadcast is being dispatched.
     */
    private static final List<Listener> sListeners = new CopyOnWriteArrayList<>();

    private VpnState() {
    }

    public static int get() {
        register();
        return sState;
    }

    public static void addListener(Listener listener) {
        register();
        sListeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        sListeners.remove(listener);
    }

    private static synchronized void register() {
        // A new application instance gets a new receiver, and the state restarts at disconnected.
        if (sRegisteredWith == VpnApplication.getInstance()) {
            return;
        }
        sRegisteredWith = VpnApplication.getInstance();
        sState = DISCONNECTED;
        ContextCompat.registerReceiver(sRegisteredWith, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra counts as disconnected.
                sState = intent.getIntExtra(EXTRA_STATE, DISCONNECTED);
                for (Listener listener : sListeners) {
                    listener.onStateChanged(sState);
                }
            }
        }, new IntentFilter(ACTION_STATE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
