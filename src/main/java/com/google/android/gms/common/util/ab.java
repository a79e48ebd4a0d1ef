/*
 * String helpers that map empty strings to null and test for blank text; a placeholder pattern is
 * compiled once inside the timed static initializer.
 */
package com.google.android.gms.common.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.common.annotation.a;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

import java.util.regex.Pattern;

@a
@ad
public class ab {
    /**
     * The field is declared before the static block, so its null initializer runs first and the
     * block's later assignment is kept.
     */
    private static Pattern a = null;

    static {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/common/util/ab;-><clinit>()V");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/common/util/ab;-><clinit>()V");
        safedk_ab_clinit_30f730a1a841d6ef93582a5f26276dd0();
        instance.stopMeasure("Lcom/google/android/gms/common/util/ab;-><clinit>()V");
    }

    private ab() {
    }

    @Nullable
    @a
    public static String a(@Nullable String str) {
        // TextUtils.isEmpty treats null and "" alike, so both return null.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str;
    }

    @a
    public static boolean b(@Nullable String str) {
        // Whitespace-only text such as "  " counts as blank, as does null.
        return str == null || str.trim().isEmpty();
    }

    static void safedk_ab_clinit_30f730a1a841d6ef93582a5f26276dd0() {
        // Matches ${...} placeholders.
        a = Pattern.compile("\\$\\{(.*?)\\}");
    }
}
