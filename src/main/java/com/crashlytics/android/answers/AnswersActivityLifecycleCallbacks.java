/*
 * Passes four activity lifecycle callbacks to a shared recorder, each tagged with its own
 * SessionEvent.Type constant, and reports resume and pause to a BackgroundDetector that tracks
 * when the app leaves the foreground. The create, destroy and save-state callbacks are overridden
 * to do nothing.
 */
package com.crashlytics.android.answers;

import android.app.Activity;
import android.os.Bundle;

import io.fabric.sdk.android.ActivityLifecycleManager;

class AnswersActivityLifecycleCallbacks extends ActivityLifecycleManager.Callbacks {
    private final al eventRecorder;
    private final BackgroundDetector backgroundDetector;

    public AnswersActivityLifecycleCallbacks(al eventRecorder, BackgroundDetector backgroundDetector) {
        this.eventRecorder = eventRecorder;
        this.backgroundDetector = backgroundDetector;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.eventRecorder.a(activity, SessionEvent.Type.a);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.eventRecorder.a(activity, SessionEvent.Type.b);
        // Resume cancels any background check that a previous pause scheduled. Moving from one
        // activity to the next within five seconds therefore raises no background notice.
        this.backgroundDetector.onActivityResumed();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.eventRecorder.a(activity, SessionEvent.Type.c);
        this.backgroundDetector.onActivityPaused();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.eventRecorder.a(activity, SessionEvent.Type.d);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
