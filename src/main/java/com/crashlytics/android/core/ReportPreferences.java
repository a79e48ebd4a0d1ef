/*
 * Stores whether crash reports are always sent, as a boolean in a PreferenceStore. On first read,
 * it copies that flag from a store built from the kit into the given store. Every read and write
 * goes through static wrappers that log the call and check through DexBridge whether the
 * io.fabric.sdk.android SDK is enabled. When it is, they time the real PreferenceStore call with
 * StartTimeStats. When it is not, they skip the store and return null, false or an object from
 * DexBridge.generateEmptyObject.
 */
package com.crashlytics.android.core;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.services.persistence.PreferenceStore;
import io.fabric.sdk.android.services.persistence.PreferenceStoreImpl;

@SuppressLint({"CommitPrefEdits"})
class ReportPreferences {
    // Key of the opt-in flag, shared by the setter, the getter and the migration that copies it
    // from the legacy store.
    static final String ALWAYS_SEND_KEY = "always_send_reports_opt_in";
    private static final boolean DEFAULT_ALWAYS_SEND = false;
    // Marker written by the first getAlwaysSendReports call so that the legacy store is not
    // consulted again.
    private static final String MIGRATION_COMPLETE_KEY = "preferences_migration_complete";
    // Used only to build the legacy store during migration.
    private final CoreKit kit;
    private final PreferenceStore preferenceStore;

    public static ReportPreferences create(PreferenceStore store, CoreKit coreKit) {
        return new ReportPreferences(store, coreKit);
    }

    public ReportPreferences(PreferenceStore store, CoreKit coreKit) {
        this.preferenceStore = store;
        this.kit = coreKit;
    }

    void setAlwaysSendReports(boolean sendAlways) {
        // The boolean from the save is discarded, so a skipped or failed write is not reported to
        // the caller; the save wrapper returns false when the SDK is disabled.
        instrumentedSave(this.preferenceStore, instrumentedEdit(this.preferenceStore).putBoolean(ALWAYS_SEND_KEY, sendAlways));
    }

    boolean getAlwaysSendReports() {
        // One-time migration of the opt-in flag from the kit's legacy preference store.
        if (!instrumentedGet(this.preferenceStore).contains(MIGRATION_COMPLETE_KEY)) {
            PreferenceStore legacyStore = instrumentedNewPreferenceStoreImpl(this.kit);
            // Copies only when the current store has no value of its own and the legacy store has
            // one, so a value set through setAlwaysSendReports is never overwritten; the && also
            // keeps the legacy store from being read otherwise. When the SDK is disabled
            // legacyStore is null, but instrumentedGet then returns before touching it.
            boolean hasLegacySettings = !instrumentedGet(this.preferenceStore).contains(ALWAYS_SEND_KEY) && instrumentedGet(legacyStore).contains(ALWAYS_SEND_KEY);
            if (hasLegacySettings) {
                instrumentedSave(this.preferenceStore, instrumentedEdit(this.preferenceStore).putBoolean(ALWAYS_SEND_KEY, instrumentedGet(legacyStore).getBoolean(ALWAYS_SEND_KEY, false)));
            }
            // The marker is written whether or not anything was copied, so later calls go straight
            // to the read below; if this save does not happen, the migration check simply runs
            // again on the next call.
            instrumentedSave(this.preferenceStore, instrumentedEdit(this.preferenceStore).putBoolean(MIGRATION_COMPLETE_KEY, true));
        }
        // Yields false when the flag was never set or migrated.
        return instrumentedGet(this.preferenceStore).getBoolean(ALWAYS_SEND_KEY, false);
    }

    // The following wrappers route calls through SafeDK and fall back to empty results when the SDK is disabled.

    public static PreferenceStoreImpl instrumentedNewPreferenceStoreImpl(Kit kit) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/persistence/PreferenceStoreImpl;-><init>(Lio/fabric/sdk/android/Kit;)V");
        // The only caller passes this null straight to instrumentedGet, which does not dereference
        // its argument in this same disabled state.
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("io.fabric.sdk.android",
                "Lio/fabric/sdk/android/services/persistence/PreferenceStoreImpl;-><init>(Lio/fabric/sdk/android/Kit;)V");
        PreferenceStoreImpl impl = new PreferenceStoreImpl(kit);
        // stopMeasure receives the same signature string that startMeasure got; each wrapper
        // repeats this pattern, so keep the two strings identical when editing either.
        instance.stopMeasure("Lio/fabric/sdk/android/services/persistence/PreferenceStoreImpl;-><init>(Lio/fabric/sdk/android/Kit;)V");
        return impl;
    }

    public static SharedPreferences.Editor instrumentedEdit(PreferenceStore store) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/persistence/PreferenceStore;->edit()Landroid/content/SharedPreferences$Editor;");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            // Callers chain putBoolean on this substitute editor and hand it to instrumentedSave,
            // which returns false without using it while the SDK stays disabled.
            return (SharedPreferences.Editor) DexBridge.generateEmptyObject("Landroid/content/SharedPreferences$Editor;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("io.fabric.sdk.android",
                "Lio/fabric/sdk/android/services/persistence/PreferenceStore;->edit()Landroid/content/SharedPreferences$Editor;");
        SharedPreferences.Editor editor = store.edit();
        instance.stopMeasure("Lio/fabric/sdk/android/services/persistence/PreferenceStore;->edit()Landroid/content/SharedPreferences$Editor;");
        return editor;
    }

    public static SharedPreferences instrumentedGet(PreferenceStore store) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/persistence/PreferenceStore;->get()Landroid/content/SharedPreferences;");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return (SharedPreferences) DexBridge.generateEmptyObject("Landroid/content/SharedPreferences;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("io.fabric.sdk.android",
                "Lio/fabric/sdk/android/services/persistence/PreferenceStore;->get()Landroid/content/SharedPreferences;");
        SharedPreferences preferences = store.get();
        instance.stopMeasure("Lio/fabric/sdk/android/services/persistence/PreferenceStore;->get()Landroid/content/SharedPreferences;");
        return preferences;
    }

    public static boolean instrumentedSave(PreferenceStore store, SharedPreferences.Editor editor) {
        Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/persistence/PreferenceStore;->save(Landroid/content/SharedPreferences$Editor;)Z");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            // Nothing is written in this state, so writes made while the SDK is disabled are
            // dropped.
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("io.fabric.sdk.android",
                "Lio/fabric/sdk/android/services/persistence/PreferenceStore;->save(Landroid/content/SharedPreferences$Editor;)Z");
        boolean save = store.save(editor);
        instance.stopMeasure("Lio/fabric/sdk/android/services/persistence/PreferenceStore;->save(Landroid/content/SharedPreferences$Editor;)Z");
        return save;
    }
}
