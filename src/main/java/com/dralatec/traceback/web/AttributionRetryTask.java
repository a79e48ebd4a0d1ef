/*
 * Repeats the attribution request while the fetcher has read Singular's field but nothing has been
 * delivered yet, and reschedules itself only after runtime failures.
 */
package com.dralatec.traceback.web;

import android.os.Handler;

import com.dralatec.traceback.SafeRunnable;

final class AttributionRetryTask extends SafeRunnable {
    private AttributionFetcher outerClass;
    private AttributionEventListener listener;
    AttributionRetryTask(AttributionFetcher arg2, AttributionEventListener listener) {
        super();
        this.outerClass = arg2;
        this.listener = listener;
    }

    @Override public final void safeRun() {
                    // If the field was never read, or data was already delivered, the task does
                    // nothing and is not rescheduled.
                    if ((outerClass.attributionFetched) && !outerClass.attributionRequested) {
                        try {
                            outerClass.retryCount++;
                            outerClass.requestAttribution(listener);
                        } catch (Exception e) {
                            boolean isRuntime = e instanceof RuntimeException;
                            // Reposts after five seconds only for a RuntimeException while
                            // retryCount is below 20. Once the increment brings it to 20, retries
                            // stop. The Handler uses the current thread's looper.
                            if (!isRuntime || (outerClass.retryCount >= 20))
                                return;
                            new Handler().postDelayed(AttributionRetryTask.this, 5000L);
                        }
                    }
                }
}
