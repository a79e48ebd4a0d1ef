/*
 * Decides when the app has gone to the background. A pause from the foreground schedules a check
 * five seconds later on the given executor, and a resume before then cancels it. When the check
 * runs, it clears the stored future and calls every registered BackgroundListener. inBackground
 * starts true and flips to false on resume, so a check is only scheduled by a pause that follows a
 * resume, and repeated pauses schedule just one. setEnabled(false) stops new checks but does not
 * cancel one already pending.
 */
package com.crashlytics.android.answers;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

class BackgroundDetector {
    private static final int BACKGROUND_DELAY_MS = 5000;
    private final ScheduledExecutorService executor;
    private final List<BackgroundListener> listeners;
    boolean inBackground;
    /**
     * Holds the pending check's future, or null when none is pending; both run and
     * onActivityResumed reset it to null.
     */
    final AtomicReference<ScheduledFuture<?>> scheduledCheck;
    private volatile boolean enabled;

    public interface BackgroundListener {
        void onBackground();
    }

    public BackgroundDetector(ScheduledExecutorService executor) {
        this.listeners = new ArrayList();
        this.enabled = true;
        this.scheduledCheck = new AtomicReference();
        this.inBackground = true;
        this.executor = executor;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void notifyListeners() {
        for (BackgroundListener backgroundListener : this.listeners) {
            backgroundListener.onBackground();
        }
    }

    public void addListener(BackgroundListener listener) {
        this.listeners.add(listener);
    }

    public void onActivityResumed() {
        this.inBackground = false;
        // getAndSet takes the future out before cancelling, and cancel(false) lets a check that
        // has already started finish its notification. Example: a pause at 0 s followed by a
        // resume at 2 s cancels the check, while with no resume the listeners hear at 5 s.
        ScheduledFuture<?> future = this.scheduledCheck.getAndSet(null);
        if (future != null) {
            future.cancel(false);
        }
    }

    public void onActivityPaused() {
        if (this.enabled && !this.inBackground) {
            this.inBackground = true;
            try {
                // compareAndSet stores the new future only when no check is recorded. The 5000 ms
                // delay equals BACKGROUND_DELAY_MS.
                this.scheduledCheck.compareAndSet(null, this.executor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // The reference is cleared before notifying, so a later resume finds
                        // nothing to cancel.
                        BackgroundDetector.this.scheduledCheck.set(null);
                        BackgroundDetector.this.notifyListeners();
                    }
                }, 5000, TimeUnit.MILLISECONDS));
            } catch (RejectedExecutionException e) {
                // A shut-down executor throws here. Because inBackground has already been set to
                // true, later pauses schedule nothing until a resume.
                logDebug(getFabricLogger(), "Answers", "Failed to schedule background detector", e);
            }
        }
    }

    // The wrappers below only reach the Fabric SDK while SafeDK reports it enabled, and time each call.
    public static Logger getFabricLogger() {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/Fabric;->getLogger()Lio/fabric/sdk/android/Logger;");
        // Returns null while the SDK is disabled; logDebug makes the same check and skips the
        // logger in that case.
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return null;
        }
        StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/Fabric;->getLogger()Lio/fabric/sdk/android/Logger;");
        Logger logger = Fabric.getLogger();
        StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/Fabric;->getLogger()Lio/fabric/sdk/android/Logger;");
        return logger;
    }

    public static void logDebug(Logger logger, String tag, String message, Throwable throwable) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/Logger;->d(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        if (DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/Logger;->d(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
            logger.d(tag, message, throwable);
            StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/Logger;->d(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        }
    }
}
