/*
 * Decodes literal backslash-u escapes into the characters they encode, using a pattern that the
 * static initializer compiles before any call can run.
 */
package com.google.android.gms.common.util;

import android.text.TextUtils;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ad
public final class ai {
    private static Pattern a = null;

    static {
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/common/util/ai;-><clinit>()V");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads", "Lcom/google/android/gms/common/util/ai;-><clinit>()V");
        safedk_ai_clinit_2b78cd357f0d6020487802d97134efcc();
        instance.stopMeasure("Lcom/google/android/gms/common/util/ai;-><clinit>()V");
    }

    /** Replaces each \\uXXXX escape with the character it stands for. */
    public static String a(String str) {
        // TextUtils.isEmpty also covers null, so null and "" come back unchanged.
        if (!TextUtils.isEmpty(str)) {
            Matcher matcher = a.matcher(str);
            StringBuffer stringBuffer = null;
            while (matcher.find()) {
                // The buffer is made only on the first match, so text with no escapes is returned
                // as the same object.
                if (stringBuffer == null) {
                    stringBuffer = new StringBuffer();
                }
                // For backslash-u0041, substring(2) is 0041, which parses in base 16 to 65 and
                // gives A; quoting keeps a decoded $ or backslash from being read as a group
                // reference.
                matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(new String(Character.toChars(Integer.parseInt(matcher.group().substring(2), 16)))));
            }
            if (stringBuffer == null) {
                return str;
            }
            matcher.appendTail(stringBuffer);
            return stringBuffer.toString();
        }
        return str;
    }

    static void safedk_ai_clinit_2b78cd357f0d6020487802d97134efcc() {
        a = Pattern.compile("\\\\u[0-9a-fA-F]{4}");
    }
}
