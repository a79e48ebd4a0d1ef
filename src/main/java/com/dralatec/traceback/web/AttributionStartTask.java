/*
 * Begins the attribution flow with one immediate request and one retry check five seconds later on
 * the main looper.
 */
package com.dralatec.traceback.web;

import android.os.Handler;
import android.os.Looper;

import com.dralatec.traceback.SafeRunnable;

final class AttributionStartTask extends SafeRunnable {
    private AttributionFetcher outerClass;
    private AttributionEventListener listener;
    AttributionStartTask(AttributionFetcher arg2, AttributionEventListener listener) {
        super();
        this.outerClass = arg2;
        this.listener = listener;
    }

    @Override public final void safeRun() {
        outerClass.requestAttribution(this.listener);
        // Scheduled whether or not the request above found data, since requestAttribution catches
        // its own errors.
        new Handler(Looper.getMainLooper()).postDelayed(
                new AttributionRetryTask(outerClass, listener),
                5000L);
    }
}
