/*
 * Process-wide singleton that returns a random UUID kept under "id" in the private "traceback_id"
 * preferences. It makes and saves the UUID on the first call, so later calls, in this run and
 * later ones, return the same value.
 */
package com.dralatec.traceback.web;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id used when no advertising id can be had: made once for this install and kept.
 */
final class IdFallbackProvider {
    private static IdFallbackProvider instance;

    private final SharedPreferences preferences;

    private IdFallbackProvider(Context context) {
        preferences = context.getSharedPreferences("traceback_id", Context.MODE_PRIVATE);
    }

    static synchronized IdFallbackProvider getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no Activity.
            instance = new IdFallbackProvider(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Synchronized, so two first calls at the same time cannot each make and save a different id.
     */
    synchronized String getId() {
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            preferences.edit().putString("id", id).apply();
        }
        return id;
    }
}
