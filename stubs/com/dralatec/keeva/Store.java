// Stand-in for the keeva encrypted key-value store: keeps the values in the app's SharedPreferences file of that name, unencrypted.
package com.dralatec.keeva;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Store {
    private static final int PAGE_SIZE = 50;

    private final SharedPreferences preferences;

    public Store(Context context, String file, String secretKey) {
        this.preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        if (keevaBase.debugEnabled) {
            Log.d("keeva", "put " + key);
        }
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /** How many keys start with the prefix. */
    public int count(String prefix) {
        return withPrefix(prefix).size();
    }

    /** The entries whose keys start with the prefix. */
    public HashMap<String, String> getAll(String prefix) {
        return new HashMap<>(withPrefix(prefix));
    }

    /** The index-th page of those entries, in key order. */
    public HashMap<String, String> getPage(String prefix, int index) {
        HashMap<String, String> page = new HashMap<>();
        int position = 0;
        for (Map.Entry<String, String> entry : withPrefix(prefix).entrySet()) {
            if (position / PAGE_SIZE == index) {
                page.put(entry.getKey(), entry.getValue());
            }
            position++;
        }
        return page;
    }

    private TreeMap<String, String> withPrefix(String prefix) {
        TreeMap<String, String> entries = new TreeMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof String) {
                entries.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return entries;
    }
}
