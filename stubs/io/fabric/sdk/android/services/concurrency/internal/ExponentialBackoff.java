// Stand-in for the Fabric SDK's exponential backoff: base delay times power to the number of retries.
package io.fabric.sdk.android.services.concurrency.internal;

public class ExponentialBackoff implements Backoff {
    private final long baseDelayMillis;
    private final int power;

    public ExponentialBackoff(long baseDelayMillis, int power) {
        this.baseDelayMillis = baseDelayMillis;
        this.power = power;
    }

    @Override
    public long getDelayMillis(int retries) {
        return (long) (baseDelayMillis * Math.pow(power, retries));
    }
}
