/*
 * Implements am with empty bodies: each void method does nothing and rollFileOver always returns
 * false, so any call through this am has no effect.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

class NoOpSessionEventFileManager implements am {

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public boolean rollFileOver() {
        return false;
    }

    @Override
    public void scheduleTimeBasedRollOverIfNeeded() {
    }

    @Override
    public void cancelTimeBasedFileRollOver() {
    }

    @Override
    public void a(SessionEvent.a eventBuilder) {
    }

    @Override
    public void a(AnalyticsSettingsData analyticsSettingsData, String str) {
    }
}
