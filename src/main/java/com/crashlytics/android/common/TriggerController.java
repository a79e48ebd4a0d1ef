package com.crashlytics.android.common;

/**
 * Decides whether a check runs when its trigger fires (LifecycleCallbacksTrigger: each activity start): only while
 * the subclass is enabled. No file of the app says what the check does, so performCheck does nothing.
 */
abstract class TriggerController {
    public abstract boolean isEnabled();

    boolean shouldCheck() {
        return isEnabled();
    }

    void performCheck() {
    }
}
