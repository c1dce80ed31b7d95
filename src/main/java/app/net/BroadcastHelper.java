package app.net;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.AppContext;

/**
 * In-process broadcasts through LocalBroadcastManager on the application context. Receivers run
 * on the main thread.
 */
public class BroadcastHelper {
    /**
     * Same as registerLocal: what is sent with sendIntent is local, so receivers are too.
     */
    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        registerLocal(receiver, filter);
    }

    public static void registerLocal(BroadcastReceiver receiver, IntentFilter filter) {
        // A receiver registered here only sees intents sent through sendIntent, never system
        // broadcasts.
        LocalBroadcastManager.getInstance(AppContext.getContext()).registerReceiver(receiver, filter);
    }

    public static void unregisterLocal(BroadcastReceiver receiver) {
        // Pass the same receiver instance that was registered.
        LocalBroadcastManager.getInstance(AppContext.getContext()).unregisterReceiver(receiver);
    }

    public static void sendIntent(Intent intent) {
        // Delivery is queued, so receivers run later on the main thread and not inside this call.
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);
    }
}
