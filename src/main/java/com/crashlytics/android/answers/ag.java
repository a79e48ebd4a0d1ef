package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.concurrency.internal.RetryState;

import java.util.concurrent.TimeUnit;

/**
 * The gate in front of a sender: after a failed send, the next one waits for the backoff delay, which grows with
 * each failure while the retry policy allows; a success opens the gate again.
 */
class ag {
    private RetryState retryState;
    private boolean waiting;
    private long openAtNanos;

    ag(RetryState retryState) {
        this.retryState = retryState;
    }

    boolean a(long nanoTime) {
        return !waiting || nanoTime - openAtNanos >= 0;
    }

    void a() {
        waiting = false;
        retryState = retryState.initialRetryState();
    }

    void b(long nanoTime) {
        waiting = true;
        openAtNanos = nanoTime + TimeUnit.MILLISECONDS.toNanos(retryState.getRetryDelay());
        if (retryState.getRetryPolicy().shouldRetry(retryState.getRetryCount())) {
            retryState = retryState.nextRetryState();
        }
    }
}
