// Stand-in for SafeDK's file bridge of Mobile Ads: it makes the file call it wraps.
package com.safedk.android.internal.partials;

import java.io.File;

public class GoogleMobileAdsAdMobFilesBridge {
    public static boolean fileSetExecutable(File file, boolean executable, boolean ownerOnly) {
        return file.setExecutable(executable, ownerOnly);
    }

    public static boolean fileSetReadable(File file, boolean readable, boolean ownerOnly) {
        return file.setReadable(readable, ownerOnly);
    }
}
