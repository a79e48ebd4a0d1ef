/*
 * Commits a SharedPreferences editor and changes permissions through the files bridge: on the
 * app's shared_prefs directory and its parent before the commit, and on the preferences XML file
 * after it.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.annotation.a;
import com.safedk.android.internal.partials.GoogleMobileAdsAdMobFilesBridge;

import java.io.File;

@a
public class aa {
    private aa() {
    }

    @Deprecated
    @a
    public static void a(Context context, SharedPreferences.Editor editor, String str) {
        File file = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            GoogleMobileAdsAdMobFilesBridge.fileSetExecutable(parentFile, true, false);
        }
        GoogleMobileAdsAdMobFilesBridge.fileSetExecutable(file, true, false);
        editor.commit();
        // This runs after commit, and String.valueOf turns a null str into the name null.xml.
        GoogleMobileAdsAdMobFilesBridge.fileSetReadable(new File(file, String.valueOf(str).concat(".xml")), true, false);
    }
}
