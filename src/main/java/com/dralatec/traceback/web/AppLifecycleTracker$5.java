package com.dralatec.traceback.web;

import android.app.Activity;
import android.os.Bundle;

import com.dralatec.traceback.SafeRunnable;

final class AppLifecycleTracker$5 extends SafeRunnable {
	private AppLifecycleTracker tracker;
	private Activity activity;
	private Bundle savedState;

	AppLifecycleTracker$5(AppLifecycleTracker tracker, Activity activity, Bundle savedState) {
		this.tracker = tracker;
		this.activity = activity;
		this.savedState = savedState;
	}

	@Override
	public final void safeRun() {
		if (AppLifecycleTracker.isTracked(this.tracker, this.activity)) {
			AppLifecycleTracker.getCallbacks(this.tracker).onActivityCreated(this.activity, this.savedState);
			AppLifecycleTracker.resetState(this.tracker);
			AppLifecycleTracker.setResumed(this.tracker, false);
			if (this.savedState != null) {
				AppLifecycleTracker.setChangingConfigs(this.tracker, this.savedState.getBoolean(AppLifecycleTracker.getStateKey()));
				if (AppLifecycleTracker.isChangingConfigs(this.tracker)) {
					AppLifecycleTracker.setResumed(this.tracker, true);
				}
				AppLifecycleTracker.setCreated(this.tracker, true);
			} else {
				AppLifecycleTracker.setChangingConfigs(this.tracker, false);
			}
		}
	}
}
