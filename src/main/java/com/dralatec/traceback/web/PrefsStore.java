/*
 * Passes key-value reads, writes, removals, counts and paging through to a Store opened with a
 * context, a file name and a secret key. putWithTimestamp and needsUpdate share one convention: a
 * second entry, stored under the key plus a decoded suffix, records the write time from
 * TaskRunner.now(). needsUpdate compares the age of that entry against a threshold. The static
 * initializer sets up the character table used by decode only when the SDK check passes.
 */
package com.dralatec.traceback.web;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.keeva.Store;
import com.dralatec.keeva.keevaBase;
import com.dralatec.traceback.LogUtils;

import java.util.HashMap;

/**
 * Wrapper for the persistent store object.
 */
public final class PrefsStore {
    private static char[] cipherTable;
    private static long cipherKey = -9051084355275786244L;

    private Store store;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bj;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/bj;-><clinit>()V");
            initStaticFields();
            instance.stopMeasure("Lcom/dralatec/traceback/i/bj;-><clinit>()V");
        }
    }

    public PrefsStore(Context context, String filename, String secretkey) {
        // Debug logging in the store library is turned on whenever the traceback logger's debug
        // flag is set. Because of the or-assignment, creating another instance never turns it back
        // off.
        keevaBase.debugEnabled |= LogUtils.logDebug;
        this.store = new Store(context, filename, secretkey);
    }

    public final int count(String name) {
        return this.store.count(name);
    }

    public final HashMap<String, String> getAll(String prefs) {
        return this.store.getAll(prefs);
    }

    public final HashMap<String, String> getPaged(String prefs, int index) {
        HashMap<String, String> data = this.store.getPage(prefs, index);
        return data;
    }

    public final String getValue(String key) {
        return this.store.get(key);
    }

    public final void remove(String key) {
        this.store.remove(key);
    }

    public final void put(String key, String value) {
        this.store.put(key, value);
    }

    public final void putWithTimestamp(String key, String value) {
        this.store.put(key, value);
        // The timestamp is kept as a decimal string under the derived key. A later plain put
        // leaves it unchanged, so it no longer matches the value.
        this.store.put(key + decode('\0', 11, 0).intern(), Long.toString(TaskRunner.now()));
    }

    /**
     * Returns true when no timestamp is stored for the key or the stored one is at least timeToUpdate old.
     */
    public final boolean needsUpdate(String key, long timeToUpdate) {
        // This uses the same derived key as putWithTimestamp, so a key written only with put has
        // no timestamp and always needs an update.
        String timestamp = this.store.get(key + decode('\0', 11, 0).intern());
        boolean needsUpdate = true;
        if (timestamp != null) {
            // For example, a stored value of 1000, a current time of 4600 and a threshold of 3600
            // give 3600 >= 3600, so the result is true. A stored value that is not a decimal long
            // makes parseLong throw NumberFormatException.
            long sinceLasUpdate = TaskRunner.now() - Long.parseLong(timestamp);
            needsUpdate = sinceLasUpdate >= timeToUpdate;
        }
        return needsUpdate;
    }

    // Decodes an obfuscated string from the cipher table.
    private static String decode(char mask, int length, int offset) {
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            // Each char is the table entry at offset+index, XORed with index times cipherKey and
            // then with mask. The long result is cut down to its low 16 bits.
            result[index] = (char) (int) (cipherTable[offset + index] ^ index * cipherKey ^ mask);
        }
        return new String(result);
    }

    static void initStaticFields() {
        cipherTable = new char[]{};
    }
}
