package com.dralatec.traceback.web;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The attribution that every install has, whatever SDK it uses: the store that installed the app and when.
 */
final class DefaultTracker implements ListenerRegistrar {
    static final String SDK = "default";

    @Override
    public void register(Context context, AttributionEventListener listener) {
        Map<String, String> attributes = new HashMap<>();
        PackageManager packageManager = context.getPackageManager();
        String installer = packageManager.getInstallerPackageName(context.getPackageName());
        attributes.put("installer", installer != null ? installer : "");
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            attributes.put("first_install_time", Long.toString(info.firstInstallTime));
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        listener.onEvent(SDK, attributes, null);
    }
}
