// Stand-in for the SafeDK runtime's file switch: an SDK may use files while SafeDK has it on.
package com.safedk.android.internal.partials;

import com.safedk.android.internal.DexBridge;

public class FilesBridge {
    public static boolean isFilesEnabled(String sdkKey) {
        return DexBridge.isSDKEnabled(sdkKey);
    }
}
