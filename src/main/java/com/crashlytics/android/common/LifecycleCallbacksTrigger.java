/*
 * Runs a check each time an activity starts. The constructor registers lifecycle callbacks through
 * a guarded wrapper. When shouldCheck allows, onActivityStarted submits performCheck to the
 * supplied executor, which keeps the check off the callback thread. The trigger reports itself as
 * always enabled.
 */
package com.crashlytics.android.common;

import android.annotation.TargetApi;
import android.app.Activity;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import io.fabric.sdk.android.ActivityLifecycleManager;

import java.util.concurrent.ExecutorService;

@TargetApi(14)
class LifecycleCallbacksTrigger extends TriggerController {

    private final ActivityLifecycleManager.Callbacks lifecycleCallbacks = new ActivityLifecycleManager.Callbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            // shouldCheck runs on the callback thread, so a start it rejects submits nothing to
            // the executor.
            if (LifecycleCallbacksTrigger.this.shouldCheck()) {
                LifecycleCallbacksTrigger.this.executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        LifecycleCallbacksTrigger.this.performCheck();
                    }
                });
            }
        }

    };
    private final ExecutorService executor;

    public LifecycleCallbacksTrigger(ActivityLifecycleManager activityLifecycleManager, ExecutorService executorService) {
        // The executor is set before registration, so it is in place before any callback can use
        // it.
        this.executor = executorService;
        safedk_ActivityLifecycleManager_registerCallbacks_ee0ff676d3f6cbaa8e7c32158044cd43(activityLifecycleManager, this.lifecycleCallbacks);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

	/**
	 * Returns false without registering when the io.fabric.sdk.android SDK is reported disabled.
	 * Otherwise it times the registerCallbacks call and returns its result. The constructor
	 * ignores this result, so a skipped or failed registration leaves the trigger with no checks.
	 */
	public static boolean safedk_ActivityLifecycleManager_registerCallbacks_ee0ff676d3f6cbaa8e7c32158044cd43(ActivityLifecycleManager activityLifecycleManager, ActivityLifecycleManager.Callbacks callbacks) {
		Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/ActivityLifecycleManager;->registerCallbacks(Lio/fabric/sdk/android/ActivityLifecycleManager$Callbacks;)Z");
		if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
			return false;
		}
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		// The measurement brackets only the registerCallbacks call.
		startTimeStats.startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/ActivityLifecycleManager;->registerCallbacks(Lio/fabric/sdk/android/ActivityLifecycleManager$Callbacks;)Z");
		boolean registered = activityLifecycleManager.registerCallbacks(callbacks);
		startTimeStats.stopMeasure("Lio/fabric/sdk/android/ActivityLifecycleManager;->registerCallbacks(Lio/fabric/sdk/android/ActivityLifecycleManager$Callbacks;)Z");
		return registered;
	}
}
