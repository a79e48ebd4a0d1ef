/*
 * Creates and lists per-session directories under a "native" folder inside the file store's files
 * directory. createSessionDir makes that folder if needed and then a child named by the current
 * time in milliseconds, returning null on any creation failure. getSessionDirs returns the
 * children ordered by name, descending. Each file store and time provider call goes through a
 * static wrapper that checks whether the Fabric SDK is enabled and times the call. When that SDK
 * is disabled, the wrapper returns a placeholder instead: an empty File, 0, or null.
 */
package com.crashlytics.android.ndk;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.CrashlyticsFilesBridge;
import com.safedk.android.utils.Logger;

import io.fabric.sdk.android.services.common.SystemCurrentTimeProvider;
import io.fabric.sdk.android.services.persistence.FileStore;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.TreeSet;

class NativeFileLocator implements NativeSessionDirProvider
{
  private static final String NATIVE_DIR_NAME = "native";
  /**
   * Shared by every instance and assigned only in the static initializer. It stays null if the SDK
   * check there fails.
   */
  private static FileFilter DIRECTORY_FILTER = null;
  private final FileStore fileStore;

  // The filter is only set up while the SDK is enabled; otherwise it stays null.
  static
  {
    Logger.d("Crashlytics|SafeDK: Execution> Lcom/crashlytics/android/ndk/f;-><clinit>()V");
    // The filter is created only when the check passes at class load, so a later change in the
    // flag does not set it.
    if (DexBridge.isSDKEnabled("com.crashlytics"))
    {
      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("com.crashlytics", "Lcom/crashlytics/android/ndk/f;-><clinit>()V");
      safedk_NativeFileLocator_clinit();
      instance.stopMeasure("Lcom/crashlytics/android/ndk/f;-><clinit>()V");
    }
  }

  static void safedk_NativeFileLocator_clinit()
  {
    DIRECTORY_FILTER = new DirectoryFilter();
  }
  
  public NativeFileLocator(FileStore fileStore)
  {
    this.fileStore = fileStore;
  }
  
  private File getNativeDir()
  {
    return new File(safedk_FileStore_getFilesDir(this.fileStore), "native");
  }
  
  @Override
  public File createSessionDir(){
    File nativeDir = getNativeDir();
    // Returns null if the folder is missing and cannot be created, for example when a regular file
    // already holds the name "native".
    if ((!nativeDir.isDirectory()) && (!CrashlyticsFilesBridge.fileMkdir(nativeDir))) {
      return null;
    }
    // With the Fabric SDK disabled, the provider is null and the time is 0, so the session
    // directory is named "0".
    long timestamp = safedk_SystemCurrentTimeProvider_getCurrentTimeMillis(safedk_SystemCurrentTimeProvider_init());
    File sessionDir = new File(nativeDir, Long.toString(timestamp));
    // Failing to create the timestamp directory also yields null, so callers must handle null from
    // either step.
    boolean created = CrashlyticsFilesBridge.fileMkdir(sessionDir);
    if (!created) {
      return null;
    }
    return sessionDir;
  }
  
  private static TreeSet<File> sortDirsDescending(File dir)
  {
    // A null or non-directory argument gives an empty set, so getSessionDirs never returns null.
    if ((dir != null) && (dir.isDirectory()))
    {
      File[] dirs = CrashlyticsFilesBridge.fileListFiles(dir, DIRECTORY_FILTER);
      // Names are compared as strings, in reverse. For equal-length timestamps this puts the
      // newest first, but "200" would sort before "1000".
      TreeSet sorted = new TreeSet(new Comparator<File>()
      {
        @Override
        public int compare(File first, File second)
        {
          return CrashlyticsFilesBridge.fileGetName(second).compareTo(CrashlyticsFilesBridge.fileGetName(first));
        }
      });
      sorted.addAll(Arrays.asList(dirs));
      return sorted;
    }
    return new TreeSet();
  }
  
  @Override
  public TreeSet<File> getSessionDirs(){
    return sortDirsDescending(getNativeDir());
    }

  // Returns an empty file object when the Fabric SDK is disabled.
  public static File safedk_FileStore_getFilesDir(FileStore fileStore)
  {
    Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/persistence/FileStore;->getFilesDir()Ljava/io/File;");
    if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
      return (File) DexBridge.generateEmptyObject("Ljava/io/File;");
    }
    // Timing brackets only the delegated call, so the measurement excludes the enabled check and
    // logging.
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("io.fabric.sdk.android",
        "Lio/fabric/sdk/android/services/persistence/FileStore;->getFilesDir()Ljava/io/File;");
    File filesDir = fileStore.getFilesDir();
    instance.stopMeasure("Lio/fabric/sdk/android/services/persistence/FileStore;->getFilesDir()Ljava/io/File;");
    return filesDir;
  }

  // Returns 0 when the Fabric SDK is disabled.
  public static long safedk_SystemCurrentTimeProvider_getCurrentTimeMillis(SystemCurrentTimeProvider provider)
  {
    Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/common/SystemCurrentTimeProvider;->getCurrentTimeMillis()J");
    // Returning before the provider is touched means the null from the disabled init wrapper is
    // not dereferenced here.
    if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
      return 0L;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("io.fabric.sdk.android",
        "Lio/fabric/sdk/android/services/common/SystemCurrentTimeProvider;->getCurrentTimeMillis()J");
    long currentTimeMillis = provider.getCurrentTimeMillis();
    instance.stopMeasure("Lio/fabric/sdk/android/services/common/SystemCurrentTimeProvider;->getCurrentTimeMillis()J");
    return currentTimeMillis;
  }

  // Returns null when the Fabric SDK is disabled.
  public static SystemCurrentTimeProvider safedk_SystemCurrentTimeProvider_init()
  {
    Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/common/SystemCurrentTimeProvider;-><init>()V");
    if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("io.fabric.sdk.android",
        "Lio/fabric/sdk/android/services/common/SystemCurrentTimeProvider;-><init>()V");
    SystemCurrentTimeProvider provider = new SystemCurrentTimeProvider();
    instance.stopMeasure("Lio/fabric/sdk/android/services/common/SystemCurrentTimeProvider;-><init>()V");
    return provider;
  }
}
