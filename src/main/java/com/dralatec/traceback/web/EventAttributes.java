/*
 * Stores pending event data per package name in a preferences store and hands it back once that
 * package is installed. saveEvent records the event with its first-install time and an expiry
 * seven days later. loadEvents returns events for stored packages that the package helper reports
 * as installed, each with an added time difference, and removes them from the store. It also drops
 * expired entries. All keys share one decoded prefix, which prefixKey, extractKeys and loadEvents
 * build and strip in the same way.
 */
package com.dralatec.traceback.web;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps events that need to be sent after a new package is installed.
 */
public final class EventAttributes {

    private PackageHelper storage;
    private PrefsStore keyValueStore;

    /**
     * Stays 0 unless the static block runs initStatics; with 0, every saved expiry equals its
     * install time.
     */
    private static long expiryMillis;
    // encoded string data read by decode(int, char, int)
    private static char[] encodedChars;
    private static long decodeKey;

    static {
        expiryMillis = 0L;
        decodeKey = 6723180179435606028L;
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/l;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/l;-><clinit>()V");
            // Sets the decode table and the seven-day expiry, which every later decode call and
            // expiry computation depend on.
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/i/l;-><clinit>()V");
        }
    }

    static void initStatics() {
        encodedChars = new char[]{};
        expiryMillis = TimeUnit.DAYS.toMillis(7L);
    }

    EventAttributes(Context context) {
        this.storage = new PackageHelper(context);
        // The preferences store is opened with two decoded names, which must stay stable or
        // earlier saved events are no longer found.
        this.keyValueStore = new PrefsStore(context, decode(0, '\0', 30).intern(), decode(30, '\u8599', 29).intern());
    }

    public PackageHelper getStorage() {
        return storage;
    }

    public void saveEvent(String pkgName, long firstInstallTime, final JSONObject eventData) {
        JSONObject jsonEvent = JsonUtils.cloneJsonFiltered(eventData, true);
        // Expiry is install time plus the window, for example 1,000 + 604,800,000 = 604,801,000 ms
        // for a seven-day window.
        Long expiry = firstInstallTime + expiryMillis;
        try {
            jsonEvent.put(decode(59, '\uf153', 9).intern(), expiry);
            jsonEvent.put(decode(68, '\0', 3).intern(), firstInstallTime);
        } catch (JSONException e) {
            LogUtils.LogError(decode(71, '\u4f45', 24).intern(), decode(95, '\u0a79', 38).intern() + e.getLocalizedMessage());
        }
        // Each package has one entry, so saving again for the same package replaces its earlier
        // event.
        keyValueStore.put(prefixKey(pkgName), jsonEvent.toString());
    }

    public Map<String, JSONObject> loadEvents() {
        Map<String, JSONObject> events = new HashMap<String, JSONObject>();

        String prefix = decode(262, '\u8f1a', 19).intern();
        // Reads every entry whose key starts with the prefix plus one further decoded char.
        Map<String, String> eventsMap = keyValueStore.getAll(prefix + decode(133, '\ua6ac', 1).intern());
        List<String> allPackages = extractKeys(eventsMap);
        // Only packages that the package helper returns from the stored names are turned into
        // events; the rest stay until they expire.
        for(String pkgName: storage.filterInstalledPackages(allPackages)) {
            String eventStr = eventsMap.get(prefix + pkgName);
            long installTime = storage.getFirstInstallTime(pkgName);
            try {
                JSONObject jsonEvent = new JSONObject(eventStr);
                if (installTime > 0) {
                    // Expiry minus the window recovers the saved install time, so with 1,000 saved
                    // and 5,000 now reported, the stored difference is 4,000.
                    jsonEvent.put(decode(134, '\u2ff0', 14).intern(), installTime - (jsonEvent.getLong(decode(59, '\uf153', 9).intern()) - expiryMillis));
                } else {
                    // With no install time reported, the difference is measured against the
                    // current clock and stored under a different key.
                    jsonEvent.put(decode(148, '\u0747', 15).intern(), System.currentTimeMillis() - (jsonEvent.getLong(decode(59, '\uf153', 9).intern()) - expiryMillis));
                }
                events.put(pkgName, jsonEvent);
            } catch (JSONException e) {
                LogUtils.LogError(decode(71, '\u4f45', 24).intern(), decode(163, '\0', 49).intern() + e.getLocalizedMessage());
            }
            // Removal runs after the try block, so an entry whose JSON fails to parse is still
            // deleted.
            keyValueStore.remove(prefix + pkgName);
        }

        // Runs over the full map read above, whose keys still carry the prefix, so they can be
        // removed directly; entries with a missing expiry read as 0 and count as expired.
        for(String pkgName: findExpiredKeys(eventsMap)) {
            keyValueStore.remove(pkgName);
        }

        return events;
    }

    private static List<String> extractKeys(Map<String, String> map) {
        List<String> keys = new ArrayList<String>();
        for(String key: map.keySet()) {
            // Strips as many leading chars as the prefix has, assuming every key read begins with
            // it.
            keys.add(key.substring(decode(262, '\u8f1a', 19).intern().length()));
        }
        return keys;
    }

    private static List<String> findExpiredKeys(Map<String, String> map) {
        List<String> keys = new ArrayList<String>();
        for(String key: map.keySet()) {
            try {
                JSONObject eventData = new JSONObject(map.get(key));
                if (System.currentTimeMillis() > eventData.optLong(decode(59, '\uf153', 9).intern())) {
                    keys.add(key);
                }
            } catch (JSONException e) {
                LogUtils.LogError(decode(71, '\u4f45', 24).intern(), decode(212, '\u5b25', 50).intern() + e.getLocalizedMessage());
            }
        }
        return keys;
    }

    public static String prefixKey(String pkgName) {
        return decode(262, '\u8f1a', 19).intern() + pkgName;
    }

    // Decodes a string constant stored in encodedChars.
    private static String decode(int offset, char key, int length) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Each output char is the table char at offset plus index, XORed with index times the
            // long key and the char key, then truncated to 16 bits.
            chars[index] = (char) (encodedChars[offset + index] ^ index * decodeKey ^ key);
        }
        return new String(chars);
    }
}
