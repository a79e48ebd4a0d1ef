package com.crashlytics.android.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.crashlytics.android.answers.al;
import com.crashlytics.android.ndk.NativeSessionDirProvider;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.services.common.CommonUtils;
import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.persistence.FileStore;
import io.fabric.sdk.android.services.persistence.PreferenceStoreImpl;
import io.fabric.sdk.android.services.settings.PromptSettingsData;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * The crash-reporting core kit. At start it opens the session (session id, app data, markers, a native session
 * folder), starts the session analytics and catches uncaught exceptions into a report. In the background it keeps
 * the newest reports of earlier sessions, asks the user when the prompt is on, and sends them through ReportRouter.
 * The app's meta-data "com.crashlytics.ApiEndpoint" is the URL reports and events go to, and
 * "com.crashlytics.PromptEnabled" turns the prompt on.
 */
public class CoreKit extends Kit<Void> implements CrashReportHandler, NativeReportHandler {
    static final String ENDPOINT_KEY = "com.crashlytics.ApiEndpoint";
    static final String PROMPT_KEY = "com.crashlytics.PromptEnabled";
    static final int MAX_REPORTS = 4;
    static final int MAX_LOG_LINES = 64;
    private static final String TAG = "CrashlyticsCore";

    private final StackTraceFilter stackTraceFilter = new StackTraceCollapser();
    private final Deque<String> log = new ArrayDeque<>();
    private Bundle settings;
    private File reportsDir;
    private NativeSessionDirProvider nativeSessions;
    File nativeSessionDir;
    FileMarker initializationMarker;
    FileMarker crashMarker;
    ReportPreferences preferences;
    InstallUuid sessionId;
    AppData appData;

    /** The folder the kit keeps its files in. */
    static File filesDir(Context context) {
        return new File(context.getFilesDir(), ".crashlytics");
    }

    @Override
    protected boolean onPreExecute() {
        Context context = getContext();
        settings = metaData(context);
        File dir = filesDir(context);
        FileStore fileStore = () -> dir;
        reportsDir = new File(dir, "reports");
        reportsDir.mkdirs();
        initializationMarker = new FileMarker("initialization_marker", fileStore);
        crashMarker = new FileMarker("crash_marker", fileStore);
        if (crashMarker.isPresent()) {
            Fabric.getLogger().d(TAG, "The last session crashed");
        }
        initializationMarker.create();
        IdManager idManager = new IdManager(context);
        sessionId = new InstallUuid(idManager);
        appData = AppData.create(context, idManager, idManager.getAppIdentifier(), CommonUtils.resolveBuildId(context));
        preferences = new ReportPreferences(new PreferenceStoreImpl(context, "com.crashlytics.prefs"), this);
        nativeSessions = NativeSessionDirProvider.create(fileStore);
        nativeSessionDir = nativeSessions.createSessionDir();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            writeReport(thread, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        new al(context, idManager, getFabric().getActivityLifecycleManager(), appData.versionName,
                appData.versionCode, settings.getString(ENDPOINT_KEY) + "/events");
        return true;
    }

    /** Sends the reports of earlier sessions; the session has started cleanly once this is done. */
    @Override
    protected Void doInBackground() {
        az.a(reportsDir, MAX_REPORTS, Comparator.comparingLong(File::lastModified));
        List<Report> reports = new ArrayList<>();
        for (File file : reportsDir.listFiles()) {
            FileReport report = new FileReport(file.getName(), new File[] {file});
            if (file.length() == 0) {
                report.f();
            } else {
                reports.add(report);
            }
        }
        for (File dir : nativeSessions.getSessionDirs()) {
            File[] files = dir.listFiles();
            if (dir.equals(nativeSessionDir)) {
                continue;
            } else if (files.length == 0) {
                dir.delete();
            } else {
                reports.add(new FileReport(dir.getName(), files) {
                    @Override
                    public Report.Type g() {
                        return Report.Type.NATIVE;
                    }
                });
            }
        }
        if (!reports.isEmpty() && maySend()) {
            ReportRouter router = new ReportRouter(this, this);
            for (Report report : reports) {
                router.handle(new ReportItem(report));
            }
        }
        initializationMarker.remove();
        crashMarker.remove();
        return null;
    }

    /**
     * With the prompt on and no "always send" yet, asks on the current activity and waits for the answer; "always
     * send" is remembered. Without an activity to ask on, the reports wait.
     */
    private boolean maySend() {
        if (!settings.getBoolean(PROMPT_KEY) || preferences.getAlwaysSendReports()) {
            return true;
        }
        Activity activity = getFabric().getCurrentActivity();
        if (activity == null) {
            return false;
        }
        CrashPromptDialog dialog = CrashPromptDialog.create(activity,
                new PromptSettingsData(null, null, null, true, null, true, null),
                alwaysSend -> preferences.setAlwaysSendReports(alwaysSend));
        activity.runOnUiThread(dialog::show);
        dialog.awaitResult();
        return dialog.wasConfirmed();
    }

    @Override
    public void handleCrashReport(ReportItem item) {
        send(item.report, "/reports");
    }

    @Override
    public void handleNativeReport(ReportItem item) {
        send(item.report, "/native-reports");
    }

    private void send(Report report, String path) {
        if (new com.crashlytics.android.answers.ak(settings.getString(ENDPOINT_KEY) + path, report.e())
                .send(Arrays.asList(report.d()))) {
            for (File file : report.d()) {
                file.delete();
            }
        }
    }

    /** Adds a line to the log that a crash report of this session carries; the oldest lines go first. */
    public void log(String message) {
        synchronized (log) {
            if (log.size() == MAX_LOG_LINES) {
                log.removeFirst();
            }
            log.addLast(message);
        }
    }

    /** Writes this session's report: the app, the thread, each stack trace collapsed, and the log. */
    void writeReport(Thread thread, Throwable throwable) {
        crashMarker.create();
        try (PrintWriter out = new PrintWriter(new File(reportsDir, sessionId + ".txt"), "UTF-8")) {
            out.println("session " + sessionId);
            out.println("app " + appData.packageName + " " + appData.versionName + " (" + appData.versionCode
                    + ") build " + appData.buildId);
            out.println("thread " + thread.getName());
            Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<>());
            for (Throwable cause = throwable; cause != null && seen.add(cause); cause = cause.getCause()) {
                out.println((cause == throwable ? "" : "Caused by: ") + cause);
                for (StackTraceElement frame : stackTraceFilter.filter(cause.getStackTrace())) {
                    out.println("\tat " + frame);
                }
            }
            synchronized (log) {
                for (String line : log) {
                    out.println("log " + line);
                }
            }
        } catch (IOException e) {
            Fabric.getLogger().e(TAG, "Could not write the crash report", e);
        }
    }

    private static Bundle metaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData : Bundle.EMPTY;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }
}
