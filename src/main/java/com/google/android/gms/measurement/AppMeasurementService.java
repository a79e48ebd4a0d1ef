/*
 * Runs an Android service whose lifecycle callbacks each pass through a gate and a timing step
 * before any real work. Every override logs its entry and checks DexBridge.isSDKEnabled for the
 * analytics SDK. When the SDK is off, the override falls back to the plain Service call or a fixed
 * result, in some cases also calling stopSelf. When it is on, the override brackets a public
 * safedk_ twin with StartTimeStats startMeasure and stopMeasure, and the twin forwards to one
 * lazily built dn instance shared by all callbacks. That instance is given this service, which
 * also implements the three dr methods.
 */
package com.google.android.gms.measurement;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.MainThread;

import com.google.android.gms.measurement.internal.dn;
import com.google.android.gms.measurement.internal.dr;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class AppMeasurementService extends Service implements dr {
    /**
     * Holds the single dn instance for the service's lifetime; a() creates it on first use and
     * nothing here resets it, so every lifecycle callback reaches the same one.
     */
    private dn<AppMeasurementService> a;

    private final dn<AppMeasurementService> a() {
        if (this.a == null) {
            this.a = new dn<>(this);
        }
        return this.a;
    }

    /**
     * Reached only from the public constructor; the stats argument is the instance fetched by
     * logAndGetStats, and the body logs and starts timing the constructor when the analytics SDK
     * is enabled.
     */
    private AppMeasurementService(StartTimeStats stats) {
        // Service has a single constructor, so the SafeDK check does not change how it is built
        Logger.d("FirebaseAnalytics|SafeDK: Execution> Lcom/google/android/gms/measurement/AppMeasurementService;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.google.firebase.analytics|Lcom/google/android/gms/measurement/AppMeasurementService;-><init>()V");
    }

    /**
     * The argument to this(...) is evaluated before the delegated constructor runs, so the entry
     * is logged first; once the chain returns, the timing is stopped under the same method string
     * that the private constructor started.
     */
    public AppMeasurementService() {
        this(logAndGetStats("FirebaseAnalytics|SafeDK: Execution> Lcom/google/android/gms/measurement/AppMeasurementService;-><init>()V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/measurement/AppMeasurementService;-><init>()V");
    }

    // Logs before the delegating constructor runs and hands over the measuring instance
    private static StartTimeStats logAndGetStats(String message) {
        Logger.d(message);
        return StartTimeStats.getInstance();
    }

    /**
     * Returns stopSelfResult, which stops the service only when startId is the latest start
     * request it received, so a stop for an older command leaves newer work running.
     */
    @Override // com.google.android.gms.measurement.internal.dr
    public final boolean a(int startId) {
        return stopSelfResult(startId);
    }

    /**
     * This service does not handle the job-parameter callback; any call throws
     * UnsupportedOperationException.
     */
    @Override // com.google.android.gms.measurement.internal.dr
    public final void a(JobParameters jobParameters, boolean reschedule) {
        throw new UnsupportedOperationException();
    }

    /**
     * Passes the finished intent to AppMeasurementReceiver.completeWakefulIntent.
     */
    @Override // com.google.android.gms.measurement.internal.dr
    public final void a(Intent intent) {
        AppMeasurementReceiver.completeWakefulIntent(intent);
    }

    @Override // android.app.Service
    @MainThread
    public final void onCreate() {
        Logger.d("FirebaseAnalytics|SafeDK: Execution> Lcom/google/android/gms/measurement/AppMeasurementService;->onCreate()V");
        // With the SDK disabled, the base onCreate still runs and stopSelf ends the service, so
        // the dn instance is never created.
        if (!DexBridge.isSDKEnabled("com.google.firebase.analytics")) {
            super.onCreate();
            stopSelf();
            return;
        }
        // The stop call names the same method string as the start, and only the twin runs between
        // them, so only its time is counted.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.firebase.analytics", "Lcom/google/android/gms/measurement/AppMeasurementService;->onCreate()V");
        safedk_AppMeasurementService_onCreate_02e9a93db9ecbb4bef6b6a4644666976();
        instance.stopMeasure("Lcom/google/android/gms/measurement/AppMeasurementService;->onCreate()V");
    }

    @MainThread
    public void safedk_AppMeasurementService_onCreate_02e9a93db9ecbb4bef6b6a4644666976() {
        // The base onCreate runs before a() is called, so the delegate is first touched after the
        // service's own setup.
        super.onCreate();
        a().a();
    }

    @Override // android.app.Service
    @MainThread
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("FirebaseAnalytics|SafeDK: Execution> Lcom/google/android/gms/measurement/AppMeasurementService;->onStartCommand(Landroid/content/Intent;II)I");
        // With the SDK disabled, the base class still sees the start, then the service stops and
        // returns 0, the value of START_STICKY_COMPATIBILITY, instead of a result from the
        // delegate.
        if (!DexBridge.isSDKEnabled("com.google.firebase.analytics")) {
            super.onStartCommand(intent, flags, startId);
            stopSelf();
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.firebase.analytics", "Lcom/google/android/gms/measurement/AppMeasurementService;->onStartCommand(Landroid/content/Intent;II)I");
        // The twin's result is held while the timing is stopped, then returned unchanged.
        int safedk_AppMeasurementService_onStartCommand_02b3775de99e9c0b5409ea401d6a38f0 = safedk_AppMeasurementService_onStartCommand_02b3775de99e9c0b5409ea401d6a38f0(intent, flags, startId);
        instance.stopMeasure("Lcom/google/android/gms/measurement/AppMeasurementService;->onStartCommand(Landroid/content/Intent;II)I");
        return safedk_AppMeasurementService_onStartCommand_02b3775de99e9c0b5409ea401d6a38f0;
    }

    @MainThread
    public int safedk_AppMeasurementService_onStartCommand_02b3775de99e9c0b5409ea401d6a38f0(Intent intent, int flags, int startId) {
        // Intent, flags and startId go straight to the delegate, whose int becomes the start mode
        // returned to the system.
        return a().a(intent, flags, startId);
    }

    @Override // android.app.Service
    @MainThread
    public final void onDestroy() {
        Logger.d("FirebaseAnalytics|SafeDK: Execution> Lcom/google/android/gms/measurement/AppMeasurementService;->onDestroy()V");
        // With the SDK disabled, only the base onDestroy runs; a() is not called, so no delegate
        // is built just to be torn down.
        if (!DexBridge.isSDKEnabled("com.google.firebase.analytics")) {
            super.onDestroy();
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.firebase.analytics", "Lcom/google/android/gms/measurement/AppMeasurementService;->onDestroy()V");
        safedk_AppMeasurementService_onDestroy_3598304bd6cb67939412d1a8ff033a0a();
        instance.stopMeasure("Lcom/google/android/gms/measurement/AppMeasurementService;->onDestroy()V");
    }

    @MainThread
    public void safedk_AppMeasurementService_onDestroy_3598304bd6cb67939412d1a8ff033a0a() {
        // The delegate's b() runs before the base onDestroy, the reverse of onCreate, so it
        // completes while the service is still alive.
        a().b();
        super.onDestroy();
    }

    @Override // android.app.Service
    @MainThread
    public final IBinder onBind(Intent intent) {
        Logger.d("FirebaseAnalytics|SafeDK: Execution> Lcom/google/android/gms/measurement/AppMeasurementService;->onBind(Landroid/content/Intent;)Landroid/os/IBinder;");
        // With the SDK disabled, the service stops and returns the object that
        // DexBridge.generateEmptyObject builds for the IBinder type, cast to IBinder.
        if (!DexBridge.isSDKEnabled("com.google.firebase.analytics")) {
            stopSelf();
            return (IBinder) DexBridge.generateEmptyObject("Landroid/os/IBinder;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.firebase.analytics", "Lcom/google/android/gms/measurement/AppMeasurementService;->onBind(Landroid/content/Intent;)Landroid/os/IBinder;");
        IBinder safedk_AppMeasurementService_onBind_6616e8ae38db6ebd7a6e4394a312aa0f = safedk_AppMeasurementService_onBind_6616e8ae38db6ebd7a6e4394a312aa0f(intent);
        instance.stopMeasure("Lcom/google/android/gms/measurement/AppMeasurementService;->onBind(Landroid/content/Intent;)Landroid/os/IBinder;");
        return safedk_AppMeasurementService_onBind_6616e8ae38db6ebd7a6e4394a312aa0f;
    }

    @MainThread
    public IBinder safedk_AppMeasurementService_onBind_6616e8ae38db6ebd7a6e4394a312aa0f(Intent intent) {
        // The binder handed to clients comes from the delegate for this intent.
        return a().a(intent);
    }

    @Override // android.app.Service
    @MainThread
    public final boolean onUnbind(Intent intent) {
        Logger.d("FirebaseAnalytics|SafeDK: Execution> Lcom/google/android/gms/measurement/AppMeasurementService;->onUnbind(Landroid/content/Intent;)Z");
        // Returning false when disabled tells Android not to call onRebind when later clients
        // bind.
        if (!DexBridge.isSDKEnabled("com.google.firebase.analytics")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.firebase.analytics", "Lcom/google/android/gms/measurement/AppMeasurementService;->onUnbind(Landroid/content/Intent;)Z");
        boolean safedk_AppMeasurementService_onUnbind_0abded537ce69fc8665428d3c4c2709d = safedk_AppMeasurementService_onUnbind_0abded537ce69fc8665428d3c4c2709d(intent);
        instance.stopMeasure("Lcom/google/android/gms/measurement/AppMeasurementService;->onUnbind(Landroid/content/Intent;)Z");
        return safedk_AppMeasurementService_onUnbind_0abded537ce69fc8665428d3c4c2709d;
    }

    @MainThread
    public boolean safedk_AppMeasurementService_onUnbind_0abded537ce69fc8665428d3c4c2709d(Intent intent) {
        // The delegate's boolean decides whether Android calls onRebind when clients bind again.
        return a().b(intent);
    }

    @Override // android.app.Service
    @MainThread
    public final void onRebind(Intent intent) {
        Logger.d("FirebaseAnalytics|SafeDK: Execution> Lcom/google/android/gms/measurement/AppMeasurementService;->onRebind(Landroid/content/Intent;)V");
        // With the SDK disabled, nothing happens, not even a base call.
        if (!DexBridge.isSDKEnabled("com.google.firebase.analytics")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.firebase.analytics", "Lcom/google/android/gms/measurement/AppMeasurementService;->onRebind(Landroid/content/Intent;)V");
        safedk_AppMeasurementService_onRebind_4c5b6d8e45ca1f5a3514cb7f857106e4(intent);
        instance.stopMeasure("Lcom/google/android/gms/measurement/AppMeasurementService;->onRebind(Landroid/content/Intent;)V");
    }

    @MainThread
    public void safedk_AppMeasurementService_onRebind_4c5b6d8e45ca1f5a3514cb7f857106e4(Intent intent) {
        // The system calls onRebind only after onUnbind returned true, so the delegate sees this
        // intent only in that case.
        a().c(intent);
    }
}
