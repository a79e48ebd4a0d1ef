package com.dralatec.traceback;

/**
 * A {@link SafeRunnable} that handles an ad SDK's callback on the connector thread.
 */
public abstract class CallbackSafeRunnable extends SafeRunnable {
}
