/*
 * Hosts a Play Services analytics job on API 24 and later. Every lifecycle entry point passes
 * through the same gate: it logs the call and asks DexBridge whether the analytics SDK is enabled.
 * If the SDK is disabled, the framework default runs; otherwise the real work is bracketed by
 * StartTimeStats start and stop measures. That work lives in the public safedk_ methods, which
 * delegate to one lazily created bu helper shared by onCreate, onStartCommand, onStartJob and
 * onDestroy. The two bz methods expose stopSelfResult and jobFinished under the interface's names.
 */
package com.google.android.gms.analytics;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.internal.measurement.bu;
import com.google.android.gms.internal.measurement.bz;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

@TargetApi(24)
public final class AnalyticsJobService extends JobService implements bz {

  /**
   * Created on first use by a() and never reset here, so every later lifecycle call reuses the
   * same helper instance.
   */
  private bu<AnalyticsJobService> a;

  /**
   * Lazy getter that builds the helper with this service as its owner on the first call that needs
   * it.
   */
  private final bu<AnalyticsJobService> a() {
    if (a == null) {
      a = new bu<>(this);
    }
    return a;
  }

  // Starts the measurement that the public constructor stops.
  private AnalyticsJobService(StartTimeStats startTimeStats) {
    super();
    Logger.d("GooglePlayAnalytics|SafeDK: Execution> Lcom/google/android/gms/analytics/AnalyticsJobService;-><init>()V");
    DexBridge.startMeasureIfSDKEnabled("com.google.android.gms.analytics|Lcom/google/android/gms/analytics/AnalyticsJobService;-><init>()V");
  }

  public AnalyticsJobService() {
    // logConstruction is evaluated as the argument to this(), so its log line is written before
    // any constructor body runs, including the superclass's.
    this(logConstruction());
    StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/analytics/AnalyticsJobService;-><init>()V");
  }

  private static StartTimeStats logConstruction() {
    Logger.d("GooglePlayAnalytics|SafeDK: Execution> Lcom/google/android/gms/analytics/AnalyticsJobService;-><init>()V");
    return StartTimeStats.getInstance();
  }

  @Override
  public final boolean a(int id) {
    return stopSelfResult(id);
  }

  @Override
  @TargetApi(24)
  public final void a(JobParameters jobParameters, boolean needsReschedule) {
    // Tells the scheduler the job is done; needsReschedule asks it to run the job again later.
    jobFinished(jobParameters, needsReschedule);
  }

  @Override
  @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"})
  public final void onCreate() {
    Logger.d("GooglePlayAnalytics|SafeDK: Execution> Lcom/google/android/gms/analytics/AnalyticsJobService;->onCreate()V");
    // The disabled path still runs the framework onCreate but never creates the helper, then stops
    // the service.
    if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
      super.onCreate();
      stopSelf();
      return;
    }
    StartTimeStats startTimeStats = StartTimeStats.getInstance();
    // The measure brackets only the safedk_ call, so the log and enable check above are not timed.
    startTimeStats.startMeasure("com.google.android.gms.analytics",
        "Lcom/google/android/gms/analytics/AnalyticsJobService;->onCreate()V");
    safedk_AnalyticsJobService_onCreate_aad1e19ea07defb8a913d0a887719bc3();
    startTimeStats.stopMeasure("Lcom/google/android/gms/analytics/AnalyticsJobService;->onCreate()V");
  }

  @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"})
  public void safedk_AnalyticsJobService_onCreate_aad1e19ea07defb8a913d0a887719bc3() {
    // Framework setup runs first, then the helper's a(); onDestroy reverses this order.
    super.onCreate();
    a().a();
  }

  @Override
  @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"})
  public final void onDestroy() {
    Logger.d("GooglePlayAnalytics|SafeDK: Execution> Lcom/google/android/gms/analytics/AnalyticsJobService;->onDestroy()V");
    // The disabled path skips a() entirely, so no helper is built just to be torn down.
    if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
      super.onDestroy();
      return;
    }
    StartTimeStats startTimeStats = StartTimeStats.getInstance();
    startTimeStats.startMeasure("com.google.android.gms.analytics",
        "Lcom/google/android/gms/analytics/AnalyticsJobService;->onDestroy()V");
    safedk_AnalyticsJobService_onDestroy_1d3b94fb49d738a4de7328cab0d426a9();
    startTimeStats.stopMeasure("Lcom/google/android/gms/analytics/AnalyticsJobService;->onDestroy()V");
  }

  @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"})
  public void safedk_AnalyticsJobService_onDestroy_1d3b94fb49d738a4de7328cab0d426a9() {
    // Helper teardown runs before super.onDestroy. If the SDK was enabled now but not during
    // onCreate, a() builds a fresh helper here only to call b() on it.
    a().b();
    super.onDestroy();
  }

  @Override
  @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"})
  public final int onStartCommand(Intent intent, int flags, int startId) {
    Logger.d("GooglePlayAnalytics|SafeDK: Execution> Lcom/google/android/gms/analytics/AnalyticsJobService;->onStartCommand(Landroid/content/Intent;II)I");
    // Disabled: the intent goes to the framework's default handling, the service stops itself, and
    // 0 (Service.START_STICKY_COMPATIBILITY) is returned.
    if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
      super.onStartCommand(intent, flags, startId);
      stopSelf();
      return 0;
    }
    StartTimeStats startTimeStats = StartTimeStats.getInstance();
    startTimeStats.startMeasure("com.google.android.gms.analytics",
        "Lcom/google/android/gms/analytics/AnalyticsJobService;->onStartCommand(Landroid/content/Intent;II)I");
    int result = safedk_AnalyticsJobService_onStartCommand_77a539af8dbc79969c66bf7881da2a7e(intent, flags, startId);
    startTimeStats.stopMeasure("Lcom/google/android/gms/analytics/AnalyticsJobService;->onStartCommand(Landroid/content/Intent;II)I");
    return result;
  }

  @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"})
  public int safedk_AnalyticsJobService_onStartCommand_77a539af8dbc79969c66bf7881da2a7e(Intent intent, int flags, int startId) {
    // The helper decides which restart mode is returned to the system.
    return a().a(intent, flags, startId);
  }

  @Override
  public final boolean onStartJob(JobParameters jobParameters) {
    Logger.d("GooglePlayAnalytics|SafeDK: Execution> Lcom/google/android/gms/analytics/AnalyticsJobService;->onStartJob(Landroid/app/job/JobParameters;)Z");
    // Returning false tells JobScheduler that no work is pending for this job, so it counts as
    // finished without a jobFinished call.
    if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
      return false;
    }
    StartTimeStats startTimeStats = StartTimeStats.getInstance();
    startTimeStats.startMeasure("com.google.android.gms.analytics",
        "Lcom/google/android/gms/analytics/AnalyticsJobService;->onStartJob(Landroid/app/job/JobParameters;)Z");
    boolean result = safedk_AnalyticsJobService_onStartJob_dbb337df1d00589713db4fc471795347(jobParameters);
    startTimeStats.stopMeasure("Lcom/google/android/gms/analytics/AnalyticsJobService;->onStartJob(Landroid/app/job/JobParameters;)Z");
    return result;
  }

  public boolean safedk_AnalyticsJobService_onStartJob_dbb337df1d00589713db4fc471795347(JobParameters jobParameters) {
    // The helper's answer decides whether work continues; true obliges a later jobFinished, which
    // this class exposes as a(JobParameters, boolean).
    return a().a(jobParameters);
  }

  @Override
  public final boolean onStopJob(JobParameters jobParameters) {
    Logger.d("GooglePlayAnalytics|SafeDK: Execution> Lcom/google/android/gms/analytics/AnalyticsJobService;->onStopJob(Landroid/app/job/JobParameters;)Z");
    if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
      return false;
    }
    StartTimeStats startTimeStats = StartTimeStats.getInstance();
    startTimeStats.startMeasure("com.google.android.gms.analytics",
        "Lcom/google/android/gms/analytics/AnalyticsJobService;->onStopJob(Landroid/app/job/JobParameters;)Z");
    boolean result = safedk_AnalyticsJobService_onStopJob_fc78ccd372e8ad4a5de0cb28e01f0085(jobParameters);
    startTimeStats.stopMeasure("Lcom/google/android/gms/analytics/AnalyticsJobService;->onStopJob(Landroid/app/job/JobParameters;)Z");
    return result;
  }

  public boolean safedk_AnalyticsJobService_onStopJob_fc78ccd372e8ad4a5de0cb28e01f0085(JobParameters jobParameters) {
    // Always false, so a job stopped by the system is not rescheduled, and the helper is not told
    // about the stop.
    return false;
  }
}
