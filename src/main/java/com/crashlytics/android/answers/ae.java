package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.concurrency.internal.Backoff;

import java.util.Random;

/**
 * A backoff whose delays vary at random by up to the given share either way, so that senders do not retry in step.
 */
class ae implements Backoff {
    private final Backoff backoff;
    private final double jitterPercent;
    private final Random random = new Random();

    ae(Backoff backoff, double jitterPercent) {
        this.backoff = backoff;
        this.jitterPercent = jitterPercent;
    }

    @Override
    public long getDelayMillis(int retries) {
        return (long) (backoff.getDelayMillis(retries) * (1 + jitterPercent * (2 * random.nextDouble() - 1)));
    }
}
