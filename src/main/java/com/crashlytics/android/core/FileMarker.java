/*
 * Manages a marker file whose presence records a flag on disk. The file is named by markerName and
 * sits inside the FileStore's files directory. create, isPresent and remove each rebuild the file
 * path through getMarkerFile and then act on it through CrashlyticsFilesBridge. The static
 * wrappers make the Fabric calls only while DexBridge reports the Fabric SDK enabled, and they
 * time each call with StartTimeStats. When the SDK is disabled, they return a placeholder or null,
 * or skip the call.
 */
package com.crashlytics.android.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.CrashlyticsFilesBridge;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Logger;
import io.fabric.sdk.android.services.persistence.FileStore;

import java.io.File;
import java.io.IOException;

class FileMarker {

    private final String markerName;
    private final FileStore fileStore;

    public FileMarker(String markerName, FileStore fileStore) {
        this.markerName = markerName;
        this.fileStore = fileStore;
    }

    public boolean create() {
        boolean result;

        try {
            // The bridge's boolean is returned as it is; only an IOException turns into false,
            // after being logged, so callers never see the exception.
            result = CrashlyticsFilesBridge.fileCreateNewFile(getMarkerFile());
        } catch (IOException e) {
            // getFabricLogger may return null, but only when the SDK is disabled, and in that case
            // logError returns before using the logger.
            logError(getFabricLogger(), "CrashlyticsCore", "Error creating marker: " + markerName, e);
            result = false;
        }

        return result;
    }

    public boolean isPresent() {
        return CrashlyticsFilesBridge.fileExists(getMarkerFile());
    }

    public boolean remove() {
        File markerFile = getMarkerFile();
        return CrashlyticsFilesBridge.fileDelete(markerFile);
    }

    /**
     * The directory is fetched from the store on every call rather than cached, so each operation
     * sees the store's current files directory.
     */
    private File getMarkerFile() {
        return new File(getFilesDir(fileStore), markerName);
    }

    // The wrappers below only call into Fabric while its SDK is enabled, and time each call.

    public static Logger getFabricLogger() {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/Fabric;->getLogger()Lio/fabric/sdk/android/Logger;");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            // null is returned when disabled, so any caller that dereferences this logger must
            // check the same enabled flag first, as logError does.
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        // startMeasure and stopMeasure are matched by the same method descriptor string, so both
        // strings must change together.
        instance.startMeasure("io.fabric.sdk.android",
                "Lio/fabric/sdk/android/Fabric;->getLogger()Lio/fabric/sdk/android/Logger;");
        Logger logger = Fabric.getLogger();
        instance.stopMeasure("Lio/fabric/sdk/android/Fabric;->getLogger()Lio/fabric/sdk/android/Logger;");
        return logger;
    }

    public static File getFilesDir(FileStore store) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/persistence/FileStore;->getFilesDir()Ljava/io/File;");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            // When disabled, a placeholder object rather than null becomes the parent directory
            // passed to new File in getMarkerFile.
            return (File) DexBridge.generateEmptyObject("Ljava/io/File;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("io.fabric.sdk.android",
                "Lio/fabric/sdk/android/services/persistence/FileStore;->getFilesDir()Ljava/io/File;");
        File filesDir = store.getFilesDir();
        instance.stopMeasure("Lio/fabric/sdk/android/services/persistence/FileStore;->getFilesDir()Ljava/io/File;");
        return filesDir;
    }

    public static void logError(Logger logger, String tag, String message, Throwable throwable) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/Logger;->e(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("io.fabric.sdk.android",
                "Lio/fabric/sdk/android/Logger;->e(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        // The logger is dereferenced only here, past the enabled check.
        logger.e(tag, message, throwable);
        instance.stopMeasure("Lio/fabric/sdk/android/Logger;->e(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
    }

}
