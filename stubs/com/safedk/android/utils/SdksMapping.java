// Stand-in for the SafeDK runtime's SDK table: the SDKs this app ships, by the name and key their SafeDK lines use.
package com.safedk.android.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class SdksMapping {
    /** SDK name (the tag of its log lines and the prefix of its bridge files) to its SafeDK key. */
    private static final Map<String, String> SDKS = new LinkedHashMap<>();

    static {
        String[] pairs = {"Cocos2D", "org.coco2dx", "Crashlytics", "com.crashlytics", "Dralatec", "com.dralatec",
                "DraraTix", "com.draratix", "Fabric", "io.fabric.sdk.android", "FirebaseAnalytics",
                "com.google.firebase.analytics", "Fyber", "com.fyber", "GoogleMobileAdsAdMob", "com.google.ads",
                "GooglePlayAnalytics", "com.google.android.gms.analytics", "PlayGamesServices",
                "com.google.android.gms.games", "Zxing", "com.google.zxing", "ironSource", "com.supersonicads"};
        for (int i = 0; i < pairs.length; i += 2) {
            SDKS.put(pairs[i], pairs[i + 1]);
        }
    }

    /** SafeDK's id of an SDK comes from its server, which is not here: none is known. */
    public static String getSdkUUIDByPackage(String sdkPackage) {
        return null;
    }

    /** The key of the SDK whose package holds the class, or null. */
    public static String getSdkPackageByClass(String className) {
        for (String sdkPackage : SDKS.values()) {
            if (className.startsWith(sdkPackage + ".")) {
                return sdkPackage;
            }
        }
        return null;
    }

    public static Iterable<String> getAllSdkNames() {
        return SDKS.keySet();
    }
}
