// Stand-in for the SafeDK runtime's device helpers: the system's own low-memory state.
package com.safedk.android.utils;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceUtils {
    public static boolean isLowMemory(Context context) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        return memory.lowMemory;
    }
}
