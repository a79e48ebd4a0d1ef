/*
 * Process-wide singleton that delivers intents only to receivers registered here. sendBroadcast
 * picks, under the lock, each receiver whose filter has the intent's action, then posts one
 * onReceive per receiver to the main thread. Receivers are therefore never called on the sender's
 * stack, and they run in the order they were registered.
 */
package com.dralatec.traceback.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Broadcasts inside this process only: each intent goes, on the main thread, to the receivers registered
 * here whose filter matches its action.
 */
final class LocalBroadcastHelper {
    private static LocalBroadcastHelper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A LinkedHashMap keeps registration order; registering the same receiver again replaces its
     * filter but keeps its place.
     */
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();

    private LocalBroadcastHelper(Context context) {
        this.context = context;
    }

    static synchronized LocalBroadcastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastHelper(context.getApplicationContext());
        }
        return instance;
    }

    synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    synchronized void sendBroadcast(final Intent intent) {
        // Targets are fixed when the broadcast is sent, so a receiver unregistered before its
        // posted call runs still receives this intent.
        final List<BroadcastReceiver> targets = new ArrayList<>();
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            // Only the action is matched; the filter's categories and data are not checked.
            if (entry.getValue().hasAction(intent.getAction())) {
                targets.add(entry.getKey());
            }
        }
        for (final BroadcastReceiver receiver : targets) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Every receiver gets the application context and the same Intent object.
                    receiver.onReceive(context, intent);
                }
            });
        }
    }
}
