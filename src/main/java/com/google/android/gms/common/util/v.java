package com.google.android.gms.common.util;

import android.os.Build;

/** Platform version checks. */
public final class v {
    private v() {
    }

    /** True from API 24 (Nougat) on. */
    public static boolean m() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
