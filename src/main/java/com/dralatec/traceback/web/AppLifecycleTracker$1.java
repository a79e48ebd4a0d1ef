package com.dralatec.traceback.web;

import android.app.Activity;

import com.dralatec.traceback.SafeRunnable;

final class AppLifecycleTracker$1 extends SafeRunnable {
	private AppLifecycleTracker tracker;
	private Activity activity;

	AppLifecycleTracker$1(AppLifecycleTracker tracker, Activity activity) {
		this.tracker = tracker;
		this.activity = activity;
	}

	@Override
	public final void safeRun() {
		if (AppLifecycleTracker.isTracked(this.tracker, this.activity)) {
			AppLifecycleTracker.getCallbacks(this.tracker).onAppSentToBackground(this.activity);
		}
	}
}
