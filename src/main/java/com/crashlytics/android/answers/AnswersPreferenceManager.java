/*
 * Keeps one persisted boolean, analytics_launched, in a Fabric PreferenceStore named "settings".
 * markAnalyticsLaunched writes true through an editor and saves it, and isAnalyticsLaunched reads
 * the value back with false as the default. create builds the store. Every store call goes through
 * a static wrapper that logs the call, checks with DexBridge that the Fabric SDK is enabled and
 * times the real call with StartTimeStats. While the SDK is disabled the wrappers return null, a
 * DexBridge placeholder or false instead of touching the store.
 */
package com.crashlytics.android.answers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import io.fabric.sdk.android.services.persistence.PreferenceStore;
import io.fabric.sdk.android.services.persistence.PreferenceStoreImpl;

class AnswersPreferenceManager {
    /**
     * An absent key reads as false, so the flag only turns true after markAnalyticsLaunched has
     * saved it.
     */
    static final String KEY_ANALYTICS_LAUNCHED = "analytics_launched";
    static final String PREFS_NAME = "settings";
    private final PreferenceStore store;

    public static AnswersPreferenceManager create(Context context) {
        // If the SDK is disabled, newPreferenceStoreImpl returns null and the manager holds a null
        // store.
        return new AnswersPreferenceManager(newPreferenceStoreImpl(context, PREFS_NAME));
    }

    /**
     * Takes any PreferenceStore directly, without the SDK check that create applies.
     */
    AnswersPreferenceManager(PreferenceStore store) {
        this.store = store;
    }

    /**
     * The editor is committed inside savePreferences rather than in this method, which is why the
     * lint check for uncommitted edits is suppressed.
     */
    @SuppressLint({"CommitPrefEdits"})
    public void markAnalyticsLaunched() {
        // Order matters: the editor comes from the store, gets the flag set to true, and only
        // store.save persists it. With the SDK disabled, the placeholder editor is filled and
        // savePreferences returns false without saving anything.
        savePreferences(this.store, editPreferences(this.store).putBoolean(KEY_ANALYTICS_LAUNCHED, true));
    }

    @SuppressLint({"CommitPrefEdits"})
    public boolean isAnalyticsLaunched() {
        return getPreferences(this.store).getBoolean(KEY_ANALYTICS_LAUNCHED, false);
    }

    // The wrappers below only reach the Fabric SDK while SafeDK reports it enabled, and time each call.
    public static PreferenceStoreImpl newPreferenceStoreImpl(Context context, String name) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/persistence/PreferenceStoreImpl;-><init>(Landroid/content/Context;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return null;
        }
        // Start and stop carry the same method signature string, and the start call also names the
        // SDK package.
        StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/services/persistence/PreferenceStoreImpl;-><init>(Landroid/content/Context;Ljava/lang/String;)V");
        PreferenceStoreImpl preferenceStoreImpl = new PreferenceStoreImpl(context, name);
        StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/services/persistence/PreferenceStoreImpl;-><init>(Landroid/content/Context;Ljava/lang/String;)V");
        return preferenceStoreImpl;
    }

    public static SharedPreferences.Editor editPreferences(PreferenceStore preferenceStore) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/persistence/PreferenceStore;->edit()Landroid/content/SharedPreferences$Editor;");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            // Returns a DexBridge placeholder in place of the store's editor, and the store itself
            // is not touched.
            return (SharedPreferences.Editor) DexBridge.generateEmptyObject("Landroid/content/SharedPreferences$Editor;");
        }
        StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/services/persistence/PreferenceStore;->edit()Landroid/content/SharedPreferences$Editor;");
        SharedPreferences.Editor edit = preferenceStore.edit();
        StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/services/persistence/PreferenceStore;->edit()Landroid/content/SharedPreferences$Editor;");
        return edit;
    }

    public static SharedPreferences getPreferences(PreferenceStore preferenceStore) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/persistence/PreferenceStore;->get()Landroid/content/SharedPreferences;");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            // Same pattern: a DexBridge placeholder stands in for the store's SharedPreferences,
            // so isAnalyticsLaunched then reads from that placeholder.
            return (SharedPreferences) DexBridge.generateEmptyObject("Landroid/content/SharedPreferences;");
        }
        StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/services/persistence/PreferenceStore;->get()Landroid/content/SharedPreferences;");
        SharedPreferences sharedPreferences = preferenceStore.get();
        StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/services/persistence/PreferenceStore;->get()Landroid/content/SharedPreferences;");
        return sharedPreferences;
    }

    public static boolean savePreferences(PreferenceStore preferenceStore, SharedPreferences.Editor editor) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/persistence/PreferenceStore;->save(Landroid/content/SharedPreferences$Editor;)Z");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/services/persistence/PreferenceStore;->save(Landroid/content/SharedPreferences$Editor;)Z");
        boolean save = preferenceStore.save(editor);
        StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/services/persistence/PreferenceStore;->save(Landroid/content/SharedPreferences$Editor;)Z");
        return save;
    }
}
