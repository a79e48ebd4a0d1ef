/*
 * Runs work on the app's main thread through one shared Handler bound to the main Looper. The
 * static initializer creates that Handler through initStatics when the SDK is enabled.
 */
package com.dralatec.traceback.web;

import android.os.Handler;
import android.os.Looper;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.SafeRunnable;

public final class MainThreadRunner {
    private static Handler mainHandler;

    public static void runOnMainThread(Runnable r) {
        // On the main thread the runnable runs at once, before this call returns. From any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static void postToMainThread(Runnable r) {
        mainHandler.post(r);
    }

    public static void postDelayedToMainThread(SafeRunnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/ce;-><clinit>()V");
        // The Handler is built only when DexBridge reports the SDK enabled, with StartTimeStats
        // timing the initStatics call.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/ce;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/i/ce;-><clinit>()V");
        }
    }

    static void initStatics() {
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
