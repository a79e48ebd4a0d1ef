// Stand-in for the Fabric SDK's backoff interface: the delay before a retry.
package io.fabric.sdk.android.services.concurrency.internal;

public interface Backoff {
    long getDelayMillis(int retries);
}
