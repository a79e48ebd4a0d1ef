// Stand-in for the Fabric SDK's id manager: the ids and device names as the device gives them.
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class IdManager {
    private static final String PREFERENCES = "io.fabric.sdk.android";
    private static final String INSTALL_ID = "install_id";

    public enum DeviceIdentifierType {
        ANDROID_ID, FONT_TOKEN
    }

    private final Context context;

    public IdManager(Context context) {
        this.context = context;
    }

    public String getAppIdentifier() {
        return context.getPackageName();
    }

    /** A random id made on first use and kept in the app's preferences. */
    public synchronized String getAppInstallIdentifier() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(INSTALL_ID, id).commit();
        }
        return id;
    }

    public Map<DeviceIdentifierType, String> getDeviceIdentifiers() {
        Map<DeviceIdentifierType, String> ids = new EnumMap<>(DeviceIdentifierType.class);
        // Only the Android id is ever put in, not the SDK's other identifier types.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            ids.put(DeviceIdentifierType.ANDROID_ID, androidId);
        }
        return ids;
    }

    public String getModelName() {
        // The SDK strips slashes from the manufacturer and model first, but this stub joins them
        // unchanged, so a slash inside either one survives.
        return Build.MANUFACTURER + "/" + Build.MODEL;
    }

    public String getOsVersionString() {
        return Build.VERSION.RELEASE + "/" + Build.VERSION.INCREMENTAL;
    }

    /** Unknown here: no advertising-id service answers. */
    public Boolean isLimitAdTrackingEnabled() {
        return null;
    }

    public String getInstallerPackageName() {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }
}
