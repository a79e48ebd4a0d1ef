/*
 * Tracks whether the device has an active network connection by receiving a connectivity broadcast
 * and notifying registered callbacks when a connection comes up. The constructor registers the
 * receiver and creates the listener set. Each broadcast runs through onReceive into handleReceive,
 * which sets the shared connected flag and then notifies or walks a copy of the listeners. The
 * flag, the listener set and the callers of isConnected share one lock, the instance monitor. Log
 * texts and the broadcast action come from decodeString, which needs the static table set up by
 * the static block.
 */
package com.dralatec.traceback.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.DralatecNetworkBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Listens for network-connectivity changes via Android's {@link ConnectivityManager} broadcast
 * and tracks whether the device currently has an active connection. Listeners are notified
 * when a connection becomes available.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Stays null unless the static block's enabled check passes.
     */
    private static String LOG_TAG;
    private static char[] charTable;
    /**
     * Multiplied by each character's index in decodeString, so every position is masked with a
     * different value.
     */
    private static long decodeKey = -1759507908553608533L;
    private Context context;
    private Set<ConnectivityCallback> listeners;
    private boolean connected = false;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bc;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/bc;-><clinit>()V");
            charTable = new char[]{};
            LOG_TAG = decodeString('\uf832', 27, 187).intern();
            instance.stopMeasure("Lcom/dralatec/traceback/i/bc;-><clinit>()V");
        }
    }

    /**
     * Synchronized so that isConnected, which also takes the instance lock, sees the latest value.
     */
    private synchronized void setConnected(boolean isConnected) {
        connected = isConnected;
    }


    /**
     * Only when the enabled check passes are context and listeners assigned and the receiver
     * registered; other methods use both fields without null checks.
     */
    public ConnectivityReceiver(Context ctx) {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bc;-><init>(Landroid/content/Context;)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        // Registration only happens while the SDK is enabled
        if (DexBridge.startMeasureIfSDKEnabled("com.dralatec|Lcom/dralatec/traceback/i/bc;-><init>(Landroid/content/Context;)V")) {
            // The application context is kept so that unregister later detaches from the same
            // context that registered.
            this.context = ctx.getApplicationContext();
            LogUtils.LogDebug(LOG_TAG, decodeString('\u73e5', 30, 0).intern());

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(decodeString('\ucaba', 36, 30).intern());
            context.registerReceiver(this, intentFilter);

            listeners = new HashSet<ConnectivityCallback>();
        }
        // Runs on both paths, whether or not the measurement was started.
        instance.stopMeasure("Lcom/dralatec/traceback/i/bc;-><init>(Landroid/content/Context;)V");
    }

    public final void unregister() {
        context.unregisterReceiver(this);
    }

    public final synchronized void addListener(ConnectivityCallback listener) {
        listeners.add(listener);
    }

    public final synchronized void removeListener(ConnectivityCallback listener) {
        listeners.remove(listener);
    }

    /**
     * The copy is made under the lock so callbacks then run without it and may add or remove
     * listeners without disturbing the loop.
     */
    private synchronized Set<ConnectivityCallback> snapshotListeners() {
        return new HashSet<ConnectivityCallback>(listeners);
    }
        
    private void notifyConnected() {
        for (ConnectivityCallback listener : snapshotListeners()) {
            listener.invoke();
        }
    }

    // Walks the listeners without calling them; nothing is notified on disconnection
    private void notifyDisconnected() {
        Iterator<ConnectivityCallback> iterator = snapshotListeners().iterator();
        while (iterator.hasNext()) {
            iterator.next();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bc;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        if (!DexBridge.isSDKEnabled("com.dralatec")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.dralatec",
                "Lcom/dralatec/traceback/i/bc;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        handleReceive(context, intent);
        instance.stopMeasure("Lcom/dralatec/traceback/i/bc;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
    }

    /**
     * A true boolean extra takes the second branch and marks the device offline without querying.
     * Otherwise the current active network is read: it counts as connected only when it is
     * non-null and reports connected. The system service is looked up through the stored
     * application context, not the context parameter.
     */
    public void handleReceive(Context context, Intent intent) {
        try {
            if (intent == null) {
                return;
            }
            // An intent with no action makes getAction return null, and the resulting exception is
            // caught and logged below.
            if (intent.getAction().equals(decodeString('\ucaba', 36, 30).intern())) {
                LogUtils.LogDebug(LOG_TAG, decodeString((char) 0, 27, 66).intern());
                if (!intent.getBooleanExtra(decodeString('\u26ab', 14, 93).intern(),
                        false)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager)
                            this.context.getSystemService(decodeString('\u072c', 12, 175).intern());
                    NetworkInfo activeNetworkInfo = DralatecNetworkBridge.connectivityManagerGetActiveNetworkInfo(connectivityManager);
                    // This local shadows the field of the same name, which is updated through
                    // setConnected.
                    boolean connected = activeNetworkInfo != null && DralatecNetworkBridge.networkInfoIsConnected(activeNetworkInfo);

                    if (connected) {
                        LogUtils.LogDebug(LOG_TAG, new StringBuilder().append(decodeString((char) 0, 8, 156).intern()).append(activeNetworkInfo.getTypeName()).append(decodeString('\u916c', 11, 164).intern()).toString());
                        setConnected(true);
                        notifyConnected();
                    } else {
                        setConnected(false);
                        notifyDisconnected();
                    }
                } else {
                    LogUtils.LogDebug(LOG_TAG, decodeString((char) 0, 31, 107).intern());
                    // Here listeners are walked before the flag is cleared, the reverse of the
                    // order in the branch above.
                    notifyDisconnected();
                    setConnected(false);
                }
            }
        } catch (Exception e) {
            LogReporter.logError(LOG_TAG, decodeString('\u5ea3', 18, 138).intern(), e, false);
        }
    }

    /**
     * Returns false until a broadcast has reported a connection.
     */
    public final synchronized boolean isConnected() {
        return connected;
    }

    /**
     * Reads charTable from offset to offset plus length minus one. Each output character is
     * charTable[offset + i] XOR (i * decodeKey) XOR seed, cut to 16 bits. At i = 0 the key term is
     * 0, so the first character is charTable[offset] XOR seed.
     */
    private static String decodeString(char seed, int length, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (charTable[offset + i] ^ i * decodeKey ^ seed);
        }
        return new String(chars);
    }
}
