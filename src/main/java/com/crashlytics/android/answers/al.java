package com.crashlytics.android.answers;

import android.app.Activity;
import android.content.Context;

import io.fabric.sdk.android.ActivityLifecycleManager;
import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The session analytics of the app: records the activities' lifecycle as session events of one session, and sends
 * them when the app goes to the background or the flush interval has passed.
 */
public class al implements BackgroundDetector.BackgroundListener {
    private static final int FLUSH_INTERVAL_SECONDS = 600;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final am strategy;

    /** Starts the session: its metadata, the first-launch event once, and the lifecycle callbacks. */
    public al(Context context, IdManager idManager, ActivityLifecycleManager lifecycleManager, String versionName,
            String versionCode, String eventsUrl) {
        an metadata = new ap(context, idManager, versionName, versionCode).a();
        strategy = new SessionEventFileManager(new File(context.getFilesDir(), ".answers"), executor, metadata);
        strategy.a(new AnalyticsSettingsData(FLUSH_INTERVAL_SECONDS), eventsUrl);
        AnswersPreferenceManager preferences = AnswersPreferenceManager.create(context);
        if (!preferences.isAnalyticsLaunched()) {
            record(new SessionEvent.a(SessionEvent.Type.e));
            preferences.markAnalyticsLaunched();
        }
        BackgroundDetector backgroundDetector = new BackgroundDetector(executor);
        backgroundDetector.addListener(this);
        lifecycleManager.registerCallbacks(new AnswersActivityLifecycleCallbacks(this, backgroundDetector));
    }

    void a(Activity activity, SessionEvent.Type type) {
        record(new SessionEvent.a(type).activity(activity));
    }

    private void record(SessionEvent.a event) {
        executor.submit(() -> {
            strategy.a(event);
            strategy.scheduleTimeBasedRollOverIfNeeded();
        });
    }

    /** Called on the executor's thread: sends what the session has recorded so far. */
    @Override
    public void onBackground() {
        strategy.cancelTimeBasedFileRollOver();
        strategy.rollFileOver();
        strategy.a();
    }
}
