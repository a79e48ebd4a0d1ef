/*
 * Presents a group of report files on disk through the Report interface. The first file supplies
 * the name and the single-file accessor, and the whole array is used for listing and removal. Each
 * report holds its own copy of a shared default map as custom data and exposes it only through a
 * read-only view. Removal writes a debug line with each file's path and then deletes that file.
 * The two static helpers skip Fabric when it is disabled.
 */
package com.crashlytics.android.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.CrashlyticsFilesBridge;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Logger;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class FileReport
  implements Report
{
  private final Map<String, String> customData;
  private final File[] files;
  private final String identifier;

  public FileReport(String identifier, File[] files)
  {
    this.files = files;
    // Copying into a new HashMap gives this report its own map, separate from the source map.
    this.customData = new HashMap<>(ar.a);
    this.identifier = identifier;
  }

  @Override
  public String a()
  {
    // Reads the first file's name, so the array must have at least one element or indexing throws
    // ArrayIndexOutOfBoundsException.
    return CrashlyticsFilesBridge.fileGetName(this.files[0]);
  }

  @Override
  public String b()
  {
    return this.identifier;
  }

  @Override
  public File c()
  {
    return this.files[0];
  }

  @Override
  public File[] d()
  {
    // The array itself is returned, not a copy, so changes by a caller show up in this report.
    return this.files;
  }

  @Override
  public Map<String, String> e()
  {
    // Writes through this view throw UnsupportedOperationException; it still reflects the report's
    // private map.
    return Collections.unmodifiableMap(this.customData);
  }

  @Override
  public void f()
  {
    File[] reportFiles = this.files;
    int count = reportFiles.length;
    // Every file in the array is logged first and then deleted, in array order.
    for (int index = 0; index < count; index++)
    {
      File file = reportFiles[index];
      // The logger is null when Fabric is disabled, but logDebug returns before using it in that
      // case.
      logDebug(getFabricLogger(), "CrashlyticsCore", "Removing invalid report file at " + CrashlyticsFilesBridge.fileGetPath(file));
      CrashlyticsFilesBridge.fileDelete(file);
    }
    return;
  }

  @Override
  public Report.Type g()
  {
    // Every report of this class is typed as JAVA, whatever its files contain.
    return Report.Type.JAVA;
  }

  // Calls through SafeDK with timing; returns null when the Fabric SDK is disabled.
  public static Logger getFabricLogger()
  {
    com.safedk.android.utils.Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/Fabric;->getLogger()Lio/fabric/sdk/android/Logger;");
    if (!DexBridge.isSDKEnabled("io.fabric.sdk.android"))
      return null;
    StartTimeStats startTimeStats = StartTimeStats.getInstance();
    startTimeStats.startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/Fabric;->getLogger()Lio/fabric/sdk/android/Logger;");
    Logger logger = Fabric.getLogger();
    startTimeStats.stopMeasure("Lio/fabric/sdk/android/Fabric;->getLogger()Lio/fabric/sdk/android/Logger;");
    return logger;
  }

  // Calls through SafeDK with timing; does nothing when the Fabric SDK is disabled.
  public static void logDebug(Logger logger, String tag, String message)
  {
    com.safedk.android.utils.Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/Logger;->d(Ljava/lang/String;Ljava/lang/String;)V");
    if (!DexBridge.isSDKEnabled("io.fabric.sdk.android"))
      return;
    StartTimeStats startTimeStats = StartTimeStats.getInstance();
    startTimeStats.startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/Logger;->d(Ljava/lang/String;Ljava/lang/String;)V");
    // When the SDK is enabled the logger is used directly, so a null logger here would throw
    // NullPointerException.
    logger.d(tag, message);
    startTimeStats.stopMeasure("Lio/fabric/sdk/android/Logger;->d(Ljava/lang/String;Ljava/lang/String;)V");
  }
}
