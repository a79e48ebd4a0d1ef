/*
 * Computes a SHA-1 digest string of a file's contents. It opens a buffered stream on the file's
 * path, passes it to CommonUtils.sha1, and closes it in a finally block. Both library calls go
 * through wrappers that log the call, return early when DexBridge reports the Fabric SDK disabled,
 * and otherwise time the call with StartTimeStats. Any throwable from opening or reading is
 * rethrown unchanged through sneakyThrow.
 */
package com.crashlytics.android.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.CrashlyticsFilesBridge;
import com.safedk.android.utils.Logger;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.InputStream;

class au implements c.a {
    @Override // com.crashlytics.android.core.c.a
    public String a(File file) {
        // Converts the File to its path string and hashes by path through the private overload.
        return a(CrashlyticsFilesBridge.fileGetPath(file));
    }

    private static String a(String filePath) {
        try {
            BufferedInputStream bufferedInputStream = null;
            try {
                bufferedInputStream = new BufferedInputStream(CrashlyticsFilesBridge.fileInputStreamCtor(filePath));
                // The digest is computed before the finally block runs, so the stream is still
                // open while it is read.
                return safedk_CommonUtils_sha1_cb82c31723a7b14dce80c45cf0225ea9(bufferedInputStream);
            } finally {
                // Runs on success and on failure, so the stream is closed whether hashing returns
                // or throws.
                safedk_CommonUtils_closeQuietly_2cf449df94be70123f022035a8aa2a1f(bufferedInputStream);
            }
        } catch (Throwable th) {
            // sneakyThrow never returns; its RuntimeException return type only lets this be
            // written as a throw statement.
            throw sneakyThrow(th);
        }
    }

    public static void safedk_CommonUtils_closeQuietly_2cf449df94be70123f022035a8aa2a1f(Closeable closeable) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/common/CommonUtils;->closeQuietly(Ljava/io/Closeable;)V");
        // When the SDK is disabled the stream is not closed here.
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/services/common/CommonUtils;->closeQuietly(Ljava/io/Closeable;)V");
        CommonUtils.closeQuietly(closeable);
        instance.stopMeasure("Lio/fabric/sdk/android/services/common/CommonUtils;->closeQuietly(Ljava/io/Closeable;)V");
    }

    public static String safedk_CommonUtils_sha1_cb82c31723a7b14dce80c45cf0225ea9(InputStream paramInputStream) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/common/CommonUtils;->sha1(Ljava/io/InputStream;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            // When disabled, the caller gets DexBridge's generated String instead of a digest.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/services/common/CommonUtils;->sha1(Ljava/io/InputStream;)Ljava/lang/String;");
        String localString = CommonUtils.sha1(paramInputStream);
        instance.stopMeasure("Lio/fabric/sdk/android/services/common/CommonUtils;->sha1(Ljava/io/InputStream;)Ljava/lang/String;");
        return localString;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
