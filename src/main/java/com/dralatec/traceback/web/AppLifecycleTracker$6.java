package com.dralatec.traceback.web;

import android.app.Activity;
import android.os.Bundle;

import com.dralatec.traceback.SafeRunnable;

final class AppLifecycleTracker$6 extends SafeRunnable {
	private AppLifecycleTracker tracker;
	private Activity activity;
	private Bundle savedState;

	AppLifecycleTracker$6(AppLifecycleTracker tracker, Activity activity, Bundle savedState) {
		this.tracker = tracker;
		this.activity = activity;
		this.savedState = savedState;
	}

	@Override
	public final void safeRun() {
		if (AppLifecycleTracker.isTracked(this.tracker, this.activity)) {
			AppLifecycleTracker.getCallbacks(this.tracker).onActivitySaveInstanceState(this.activity, this.savedState);
			if (this.savedState != null) {
				this.savedState.putBoolean(AppLifecycleTracker.getStateKey(), AppLifecycleTracker.isChangingConfigs(this.tracker));
			}
			AppLifecycleTracker.setForeground(this.tracker, true);
		}
	}
}
