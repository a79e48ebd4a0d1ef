/*
 * Trims a directory's files down to a maximum count. It sorts the listing with a caller-supplied
 * comparator and deletes from the front of that order. The overload without a filter uses the
 * shared filter a, which accepts every name; it is set only when DexBridge reports the Crashlytics
 * SDK enabled, so otherwise null is passed to the listing.
 */
package com.crashlytics.android.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.CrashlyticsFilesBridge;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

final class az {
    private static FilenameFilter a;

    private az() {
    }

    static int a(File file, int maxCount, Comparator<File> comparator) {
        return a(file, a, maxCount, comparator);
    }

    // Deletes files in comparator order until at most maxCount remain; returns the remaining count.
    static int a(File file, FilenameFilter filenameFilter, int maxCount, Comparator<File> comparator) {
        int result = 0;
        // A null listing skips the loop and returns 0.
        File[] listFiles = CrashlyticsFilesBridge.fileListFiles(file, filenameFilter);
        if (listFiles != null) {
            int length = listFiles.length;
            // Files sorted first are deleted first, so the comparator decides which files survive.
            Arrays.sort(listFiles, comparator);
            File[] sortedFiles = listFiles;
            int fileCount = sortedFiles.length;
            int remaining = length;
            int index = 0;
            while (index < fileCount) {
                File current = sortedFiles[index];
                // Example: 7 files with maxCount 5 deletes the first two, then returns 5 here.
                if (remaining <= maxCount) {
                    return remaining;
                }
                CrashlyticsFilesBridge.fileDelete(current);
                index++;
                remaining--;
            }
            // Reached only when maxCount is below 1, after every file has been deleted, giving 0.
            result = remaining;
        }
        return result;
    }

    static {
        Logger.d("Crashlytics|SafeDK: Execution> Lcom/crashlytics/android/core/az;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.crashlytics")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.crashlytics", "Lcom/crashlytics/android/core/az;-><clinit>()V");
            safedk_az_clinit_78ec77e98e7f01a29eee689275bf63a7();
            instance.stopMeasure("Lcom/crashlytics/android/core/az;-><clinit>()V");
        }
    }

    static void safedk_az_clinit_78ec77e98e7f01a29eee689275bf63a7() {
        a = new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                // Accepting every name means all directory entries count toward the limit.
                return true;
            }
        };
    }
}
