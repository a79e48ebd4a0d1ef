/*
 * Wraps an ak sender in an ag gate. send first passes the current nanoTime to the gate's a and, if
 * that returns false, gives up without sending. Otherwise it forwards the files, then calls the
 * gate's a() on success or b with the same time on failure. Only a successful send returns true.
 * create assembles the gate from ExponentialBackoff(1000, 8), a 0.1 jitter and
 * DefaultRetryPolicy(5), each built through a static wrapper that logs, checks with DexBridge that
 * the Fabric SDK is enabled and times the construction.
 */
package com.crashlytics.android.answers;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import io.fabric.sdk.android.services.concurrency.internal.Backoff;
import io.fabric.sdk.android.services.concurrency.internal.DefaultRetryPolicy;
import io.fabric.sdk.android.services.concurrency.internal.ExponentialBackoff;
import io.fabric.sdk.android.services.concurrency.internal.RetryPolicy;
import io.fabric.sdk.android.services.concurrency.internal.RetryState;
import io.fabric.sdk.android.services.events.FilesSender;

import java.io.File;
import java.util.List;

class RetryingFilesSender implements FilesSender {
    /**
     * These four constants match the numbers used in create: 1000 and 8 for the backoff, 0.1 as
     * jitter and 5 for the retry policy. Only jitter is read by name, so changing any of the other
     * three here alone changes nothing.
     */
    private static final int backoffExponent = 8;
    private static final int baseDelayMillis = 1000;
    private static final double jitter = 0.1d;
    private static final int maxRetries = 5;
    private final ak filesSender;
    private final ag retryGate;

    public static RetryingFilesSender create(ak filesSender) {
        // Built inside out: the backoff and the 0.1 jitter go into ae, that and the retry policy
        // go into RetryState, and the RetryState goes into ag. With the SDK disabled each wrapper
        // returns null, and that null is passed on.
        return new RetryingFilesSender(filesSender, new ag(newRetryState(new ae(newExponentialBackoff(1000, 8), jitter), newDefaultRetryPolicy(5))));
    }

    /**
     * Takes the sender and gate as given, bypassing the construction done in create.
     */
    RetryingFilesSender(ak filesSender, ag retryGate) {
        this.filesSender = filesSender;
        this.retryGate = retryGate;
    }

    @Override
    public boolean send(List<File> files) {
        // One timestamp, taken before the attempt, is shared by the gate check and the failure
        // report.
        long nanoTime = System.nanoTime();
        if (!this.retryGate.a(nanoTime)) {
            return false;
        }
        if (this.filesSender.send(files)) {
            this.retryGate.a();
            return true;
        }
        // A failure reports the time from before the send, not after it, and the files are not
        // tried again within this call.
        this.retryGate.b(nanoTime);
        return false;
    }

    // The wrappers below only reach the Fabric SDK while SafeDK reports it enabled, and time each call.
    public static DefaultRetryPolicy newDefaultRetryPolicy(int retries) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/concurrency/internal/DefaultRetryPolicy;-><init>(I)V");
        // Returns null while the Fabric SDK is disabled, as the other two constructor wrappers
        // also do.
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return null;
        }
        StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/services/concurrency/internal/DefaultRetryPolicy;-><init>(I)V");
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(retries);
        StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/services/concurrency/internal/DefaultRetryPolicy;-><init>(I)V");
        return defaultRetryPolicy;
    }

    public static ExponentialBackoff newExponentialBackoff(long baseDelay, int exponent) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/concurrency/internal/ExponentialBackoff;-><init>(JI)V");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return null;
        }
        StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/services/concurrency/internal/ExponentialBackoff;-><init>(JI)V");
        ExponentialBackoff exponentialBackoff = new ExponentialBackoff(baseDelay, exponent);
        StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/services/concurrency/internal/ExponentialBackoff;-><init>(JI)V");
        return exponentialBackoff;
    }

    public static RetryState newRetryState(Backoff backoff, RetryPolicy retryPolicy) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/concurrency/internal/RetryState;-><init>(Lio/fabric/sdk/android/services/concurrency/internal/Backoff;Lio/fabric/sdk/android/services/concurrency/internal/RetryPolicy;)V");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return null;
        }
        StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/services/concurrency/internal/RetryState;-><init>(Lio/fabric/sdk/android/services/concurrency/internal/Backoff;Lio/fabric/sdk/android/services/concurrency/internal/RetryPolicy;)V");
        RetryState retryState = new RetryState(backoff, retryPolicy);
        StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/services/concurrency/internal/RetryState;-><init>(Lio/fabric/sdk/android/services/concurrency/internal/Backoff;Lio/fabric/sdk/android/services/concurrency/internal/RetryPolicy;)V");
        return retryState;
    }
}
