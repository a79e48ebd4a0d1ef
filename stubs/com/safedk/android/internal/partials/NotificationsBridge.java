// Stand-in for the SafeDK runtime's notification switch: an SDK may post notifications while SafeDK has it on.
package com.safedk.android.internal.partials;

import com.safedk.android.internal.DexBridge;

public class NotificationsBridge {
    public static boolean isNotificationsEnabled(String sdkKey) {
        return DexBridge.isSDKEnabled(sdkKey);
    }
}
