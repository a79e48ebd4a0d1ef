package com.dralatec.traceback.web;

import android.app.Activity;

import com.dralatec.traceback.SafeRunnable;

final class AppLifecycleTracker$9 extends SafeRunnable {
	private AppLifecycleTracker tracker;
	private Activity activity;

	AppLifecycleTracker$9(AppLifecycleTracker tracker, Activity activity) {
		this.tracker = tracker;
		this.activity = activity;
	}

	@Override
	public final void safeRun() {
		if (AppLifecycleTracker.isTracked(this.tracker, this.activity)) {
			AppLifecycleTracker.getCallbacks(this.tracker).onActivityStopped(this.activity);
			if (AppLifecycleTracker.isWatching(this.tracker) && !AppLifecycleTracker.isStarted(this.tracker)
					&& this.activity.isFinishing()) {
				this.tracker.finishActivity(this.activity);
			}
		}
	}
}
