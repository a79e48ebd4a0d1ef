/*
 * Gathers details about the host app and its runtime, using Android's package APIs and reflective
 * class lookups. Each public method also updates two shared counters, kept in 0 to 127 by a modulo
 * of 128, whose parity picks which branch runs. Every string key, log tag and result comes from
 * decodeString, which reads encodedChars, so the static initializer must have filled that array
 * before any method decodes text. collectPackageInfo writes its results into a caller-supplied
 * JSONObject instead of returning them.
 */
package com.dralatec.traceback.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoHelper {
    private static char[] encodedChars;
    /**
     * Mixed into every decoded character, multiplied or added with the character's index.
     */
    private static long cipherKey = -5713719818495255481L;
    // Counters that only steer the obfuscated control flow.
    private static int branchCounter;
    /**
     * Starts at 1, so the first derived state differs from one computed from branchCounter, which
     * starts at 0.
     */
    private static int branchState = 1;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bw;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/bw;-><clinit>()V");
            initEncodedChars();
            instance.stopMeasure("Lcom/dralatec/traceback/i/bw;-><clinit>()V");
        }
    }

    /**
     * The counter updates and parity do not change the result: the method returns true exactly
     * when checkCallingOrSelfPermission yields PERMISSION_GRANTED.
     */
    public static boolean hasPermission(Context context, String permission) {
        if ((context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? 0 : 1) != 0) {
            int state = branchState + 123;
            branchCounter = state % 128;
            int parity = state % 2;
            return false;
        }
        int state = branchCounter + 111;
        branchState = state % 128;
        int parity = state % 2;
        return true;
    }

    public static void collectPackageInfo(Context context, JSONObject res) {
        int state = branchCounter + 43;
        branchState = state % 128;
        String LOG_TAG;
        String packageName;
        String packageKey;
        // The parity of the counter picks which decoded tag and key arguments are used; the
        // package name is read the same way in both branches.
        if (state % 2 == 0) {
            LOG_TAG = decodeString('\0', 27, 2).intern();
            packageName = context.getPackageName();
            packageKey = decodeString('\u2809', 2, 1).intern();
        } else {
            LOG_TAG = decodeString('\0', 15, 2).intern();
            packageName = context.getPackageName();
            packageKey = decodeString('\u2809', 2, 0).intern();
        }
        // Each put sits in its own try, so a failing field is logged and the later fields are
        // still attempted.
        try {
            res.put(packageKey, packageName);
        } catch (JSONException e) {
            LogUtils.LogError(LOG_TAG, decodeString('\0', 34, 17).intern(), e);
        }
        PackageManager pm = context.getPackageManager();
        try {
            res.put(decodeString('\0', 2, 51).intern(), pm.getInstallerPackageName(packageName));
        } catch (JSONException e2) {
            LogUtils.LogDebug(LOG_TAG, decodeString('\0', 52, 53).intern() + e2.getLocalizedMessage());
        }
        try {
            // Flags of 0 ask for no extra package details, only the basic fields such as
            // versionCode and versionName.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // versionCode is stored as a decimal string rather than a JSON number.
            res.put(decodeString('\u98a4', 2, 105).intern(), Integer.toString(packageInfo.versionCode));
            res.put(decodeString('\u249f', 2, 107).intern(), packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e3) {
            LogUtils.LogDebug(LOG_TAG, decodeString('\0', 33, 109).intern() + packageName + decodeString('\0', 10, 142).intern() + e3.getLocalizedMessage());
        } catch (JSONException e4) {
            LogUtils.LogDebug(LOG_TAG, decodeString('\u4fd9', 46, 152).intern() + e4.getLocalizedMessage());
        }
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            res.put(decodeString('\u2194', 2, 198).intern(), pm.getApplicationLabel(applicationInfo).toString());
        } catch (PackageManager.NameNotFoundException e5) {
            LogUtils.LogDebug(LOG_TAG, decodeString('\0', 33, 109).intern() + packageName + decodeString('\0', 10, 142).intern() + e5.getLocalizedMessage());
            // Returning here skips the trailing counter update, so a failed label lookup leaves
            // branchCounter unchanged.
            return;
        } catch (JSONException e6) {
            LogUtils.LogDebug(LOG_TAG, decodeString('\0', 43, 200).intern() + e6.getLocalizedMessage());
            return;
        }
        int nextState = branchState + 59;
        branchCounter = nextState % 128;
        if (nextState % 2 != 0) {
            ((AppInfoHelper) null).superHashCode();
        }
    }

    /**
     * Probes class names with Class.forName in order: the first class that loads chooses the
     * returned name, and if both probes fail a fixed fallback is returned, so the method does not
     * pass ClassNotFoundException to its caller.
     */
    public static String detectRuntimeName() {
        int state = branchCounter + 111;
        branchState = state % 128;
        String name;
        try {
            String decoded;
            if (state % 2 == 0) {
                Class.forName(decodeString('\0', 18, 16283).intern());
                decoded = decodeString('\u30c2', 1, 15112);
            } else {
                Class.forName(decodeString('\0', 30, 243).intern());
                decoded = decodeString('\u30c2', 1, 273);
            }
            name = decoded.intern();
        } catch (ClassNotFoundException e) {
            try {
                Class.forName(decodeString('\u1bfb', 49, 274).intern());
                return decodeString('\0', 1, 323).intern();
            } catch (ClassNotFoundException e2) {
                return decodeString('\ub2b0', 1, 324).intern();
            }
        }
        int nextState = branchCounter + 59;
        branchState = nextState % 128;
        if (nextState % 2 == 0) {
            ((AppInfoHelper) null).superHashCode();
        }
        return name;
    }

    // Decodes a slice of encodedChars starting at nameId, XOR-ed with cipherKey and off.
    private static String decodeString(char off, int length, int nameId) {
        int state = branchCounter + 3;
        branchState = state % 128;
        int parity = state % 2;
        int i = 0;
        char[] out;
        // When parity is 1, decoding starts at index 1, so out[0] keeps its default value '\0'.
        if ((parity == 0 ? 1 : 0) != 1) {
            out = new char[length];
        } else {
            out = new char[length];
            i = 1;
        }
        while (i < length) {
            int nextState = branchState + 93;
            branchCounter = nextState % 128;
            if (nextState % 2 != 0) {
                // Here + binds tighter than ^, so the character is XORed with (i + cipherKey) and
                // then off is subtracted; the jump of 49 ends the loop for any length up to 50.
                out[i] = (char) (int) ((encodedChars[nameId >> i] ^ i + cipherKey) - off);
                i += 49;
                continue;
            }
            // Multiplication binds first: for i = 0 the product is 0, so out[0] is just
            // encodedChars[nameId] ^ off, and the long result keeps only its low 16 bits when cast
            // to char.
            out[i] = (char) (int) (encodedChars[nameId + i] ^ i * cipherKey ^ off);
            i++;
        }
        return new String(out);
    }

    static void initEncodedChars() {
        encodedChars = new char[]{};
    }

    private int superHashCode() {
        // Returns the identity-based hash from Object, since this class does not override
        // hashCode.
        return super.hashCode();
    }
}
