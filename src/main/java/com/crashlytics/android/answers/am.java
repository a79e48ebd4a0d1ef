package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

/**
 * Where the session events go: a() sends the rolled-over events, b() deletes them all, a(event) records one,
 * a(settings, url) takes the flush interval and the URL the events are sent to.
 */
interface am {
    void a();

    void b();

    boolean rollFileOver();

    void scheduleTimeBasedRollOverIfNeeded();

    void cancelTimeBasedFileRollOver();

    void a(SessionEvent.a eventBuilder);

    void a(AnalyticsSettingsData analyticsSettingsData, String url);
}
