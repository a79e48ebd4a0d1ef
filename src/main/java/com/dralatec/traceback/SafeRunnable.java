package com.dralatec.traceback;

/**
 * A Runnable that keeps its failures to itself: whatever {@link #safeRun()} throws goes to
 * {@link #onThrowableCaught(Throwable)}, so the thread that runs it (often the app's main thread) goes on.
 */
public abstract class SafeRunnable implements Runnable {
    private static final String TAG = "SafeRunnable";

    @Override
    public void run() {
        try {
            safeRun();
        } catch (Throwable throwable) {
            onThrowableCaught(throwable);
        }
    }

    public abstract void safeRun() throws Exception;

    public void onThrowableCaught(Throwable throwable) {
        LogUtils.LogError(TAG, getClass().getName() + " failed", throwable);
    }
}
