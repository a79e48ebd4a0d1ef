package com.dralatec.traceback.web;

import android.app.Activity;

import com.dralatec.traceback.SafeRunnable;

final class AppLifecycleTracker$2 extends SafeRunnable {
	private AppLifecycleTracker tracker;
	private Activity activity;

	AppLifecycleTracker$2(AppLifecycleTracker tracker, Activity activity) {
		this.tracker = tracker;
		this.activity = activity;
	}

	@Override
	public final void safeRun() {
		if (AppLifecycleTracker.isTracked(this.tracker, this.activity)) {
			AppLifecycleTracker.getCallbacks(this.tracker).onActivityResumed(this.activity);
			AppLifecycleTracker.setForeground(this.tracker, false);
			AppLifecycleTracker.setResumed(this.tracker, true);
			if ((!AppLifecycleTracker.isChangingConfigs(this.tracker)
					|| AppLifecycleTracker.wasResumed(this.tracker)) && !this.activity.isFinishing()) {
				this.tracker.restoreState(this.activity, AppLifecycleTracker.getSavedState(this.activity));
			}
			AppLifecycleTracker.setCreated(this.tracker, false);
		}
	}
}
