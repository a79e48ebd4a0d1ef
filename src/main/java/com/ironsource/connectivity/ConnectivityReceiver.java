/*
 * Tracks whether the device has an active network that is connected or connecting, and reports
 * each flip of that state to a listener. The constructor samples the state once to seed the stored
 * flag without notifying anyone. After that, each broadcast accepted by onReceive goes to
 * handleReceive, which re-samples and notifies only when the flag changed. Construction and
 * onReceive are bracketed by StartTimeStats start/stop measurements.
 */
package com.ironsource.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.ironSourceNetworkBridge;
import com.safedk.android.utils.Logger;

public class ConnectivityReceiver extends BroadcastReceiver {

    public interface ConnectivityListener {
        void onConnectionChanged(boolean connected);
    }



    private ConnectivityManager connectivityManager;
    /**
     * Last sampled state. It starts false, so a connected device at construction makes the first
     * sample report a change, but the constructor discards that result and no callback fires.
     */
    private boolean connected;
    private ConnectivityListener      listener;

    private ConnectivityReceiver(Context context, ConnectivityListener connectivityListener, StartTimeStats startTimeStats) {
        super();
        Logger.d("ironSource|SafeDK: Execution> Lcom/ironsource/a/e;-><init>(Landroid/content/Context;Lcom/ironsource/a/e$a;)V");
        // the receiver stays uninitialized while the SDK is disabled
        if (!DexBridge.startMeasureIfSDKEnabled("com.supersonicads|Lcom/ironsource/a/e;-><init>(Landroid/content/Context;Lcom/ironsource/a/e$a;)V")) {
            return;
        }
        this.listener = connectivityListener;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Seeds the flag so later broadcasts compare against the real state at construction.
        checkConnectionChanged();

    }

    public ConnectivityReceiver(Context context, ConnectivityListener connectivityListener) {
        this(context, connectivityListener, logConstruction());
        // Runs after the delegate constructor returns, including when it exited early because the
        // gate was closed.
        StartTimeStats.getInstance().stopMeasure("Lcom/ironsource/a/e;-><init>(Landroid/content/Context;Lcom/ironsource/a/e$a;)V");
    }

    // logs the construction before delegating to the measured constructor
    private static StartTimeStats logConstruction() {
        Logger.d("ironSource|SafeDK: Execution> Lcom/ironsource/a/e;-><init>(Landroid/content/Context;Lcom/ironsource/a/e$a;)V");
        return StartTimeStats.getInstance();
    }

    public static Bundle getIntentExtras(Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getExtras()Landroid/os/Bundle;");
        if (intent == null) {
            // A null intent gets an empty Bundle here rather than null, but handleReceive has
            // already rejected null intents before calling this.
            return (Bundle) DexBridge.generateEmptyObject("Landroid/os/Bundle;");
        }
        return intent.getExtras();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("ironSource|SafeDK: Execution> Lcom/ironsource/a/e;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.supersonicads",
                "Lcom/ironsource/a/e;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        handleReceive(context, intent);
        startTimeStats.stopMeasure("Lcom/ironsource/a/e;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
    }

    public void handleReceive(Context context, Intent intent) {
        // Broadcasts whose intent carries no extras are ignored without re-sampling.
        if (intent == null || getIntentExtras(intent) == null) return;

        if (checkConnectionChanged())
            notifyListener();
    }

    private boolean checkConnectionChanged() {
        boolean tempConnected = connected;
        NetworkInfo activeNetworkInfo = ironSourceNetworkBridge.connectivityManagerGetActiveNetworkInfo(connectivityManager);
        // A network that is still connecting counts as connected, and a missing active network
        // counts as disconnected.
        connected = (activeNetworkInfo != null && ironSourceNetworkBridge.networkInfoIsConnectedOrConnecting(activeNetworkInfo));
        // For example, if the flag was true and there is now no active network, connected becomes
        // false and this returns true.
        boolean connectedChanged = tempConnected != connected;
        return connectedChanged;
    }

    private void notifyListener() {
        if (listener != null) {

            // The listener receives the newly stored state, so it always sees the value after the
            // flip.
            if (connected)
                listener.onConnectionChanged(true);

            else
                listener.onConnectionChanged(false);

        }
    }

}
