// Stand-in for the Fabric SDK's retry policy interface.
package io.fabric.sdk.android.services.concurrency.internal;

public interface RetryPolicy {
    boolean shouldRetry(int retries);
}
