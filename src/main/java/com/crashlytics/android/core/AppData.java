/*
 * Collects identifying details of the running app into one immutable value. The static factory
 * reads the package name from the context, the installer package through a gated IdManager call,
 * and the version code and name from the package manager. It then passes all six strings to the
 * constructor. Any failure, including the checked exception that getPackageInfo declares, reaches
 * the caller unchanged and unwrapped.
 */
package com.crashlytics.android.core;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import io.fabric.sdk.android.services.common.IdManager;

class AppData
{
  public final String appIdentifier;
  public final String buildId;
  public final String installerPackage;
  public final String packageName;
  public final String versionCode;
  public final String versionName;

  public static AppData create(Context context, IdManager idManager, String appIdentifier, String buildId)
  {
    try
    {
      String packageName = context.getPackageName();
      String installerPackage = getInstallerPackageName(idManager);
      // Flags of 0 request only the basic package record; the lookup declares a checked
      // NameNotFoundException, which the catch below lets through as is.
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
      // The integer version code is stored as its decimal text, so 42 becomes "42".
      String versionCode = Integer.toString(packageInfo.versionCode);
      String versionName = packageInfo.versionName;
      // A missing version name becomes "0.0", so this factory never stores a null there.
      if (packageInfo.versionName == null)
        versionName = "0.0";
      return new AppData(appIdentifier, buildId, installerPackage, packageName, versionCode, versionName);
    }
    catch (Throwable thrown)
    {
      // The throw keyword only lets the compiler accept this path as ending, because sneakyThrow
      // never returns normally.
      throw sneakyThrow(thrown);
    }
  }

  AppData(String appIdentifier, String buildId, String installerPackage, String packageName, String versionCode, String versionName)
  {
    this.appIdentifier = appIdentifier;
    this.buildId = buildId;
    this.installerPackage = installerPackage;
    this.packageName = packageName;
    this.versionCode = versionCode;
    this.versionName = versionName;
  }

  // Calls through SafeDK with timing; returns an empty value when the Fabric SDK is disabled.
  public static String getInstallerPackageName(IdManager idManager)
  {
    Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/common/IdManager;->getInstallerPackageName()Ljava/lang/String;");
    if (!DexBridge.isSDKEnabled("io.fabric.sdk.android"))
      return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
    StartTimeStats startTimeStats = StartTimeStats.getInstance();
    startTimeStats.startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/services/common/IdManager;->getInstallerPackageName()Ljava/lang/String;");
    String installerPackageName = idManager.getInstallerPackageName();
    startTimeStats.stopMeasure("Lio/fabric/sdk/android/services/common/IdManager;->getInstallerPackageName()Ljava/lang/String;");
    return installerPackageName;
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // Generic casts are erased at runtime, so this cast checks nothing and the original throwable
    // propagates without being declared or wrapped.
    throw (T) thrown;
  }
}
