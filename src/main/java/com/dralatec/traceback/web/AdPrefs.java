/*
 * Reads one string from private SharedPreferences and keeps it in static fields for later calls.
 * loadStoredValue first settles cachedName by testing whether a class can be loaded, and reads
 * preferences only when that name matches an expected literal. decode turns each embedded literal
 * into text at run time.
 */
package com.dralatec.traceback.web;

import android.content.Context;
import android.content.SharedPreferences;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class AdPrefs {

    /**
     * Set on the first call that reaches the probe and never reset, so the class-load probe runs
     * at most once per process.
     */
    private static String cachedName = null;
    private static String cachedValue = null;
    private static final long decodeKey = -1357571175626706459L;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/cg;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/cg;-><clinit>()V");
            instance.stopMeasure("Lcom/dralatec/traceback/i/cg;-><clinit>()V");
        }
    }

    public static String loadStoredValue(Context context) {
        // A null stored value leaves cachedValue null, so every later call repeats the preference
        // read.
        if (cachedValue != null) {
            return cachedValue;
        }
        if (cachedName == null) {
            try {
                Class.forName(decode("").intern());
                cachedName = decode("").intern();
            } catch (Throwable t) {
                cachedName = decode("").intern();
            }
        }
        // A cachedName that does not match returns null without touching preferences.
        if (cachedName.equals(decode("").intern())) {
            SharedPreferences prefs = context.getSharedPreferences(decode("").intern(), Context.MODE_PRIVATE);
            cachedValue = prefs.getString(decode("").intern(), null);
        }
        return cachedValue;
    }

    // The first four decrypted chars are mixed into the remaining ones.
    private static String decode(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = CharShuffler.permute(decodeKey, chars);
        for (int i = 4; i < decoded.length; i++) {
            // The long product is XORed in before the char cast, so only its low 16 bits change
            // each char.
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * decodeKey);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

}
