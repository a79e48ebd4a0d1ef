// Stand-in for the Facebook Audience Network's internal settings.
package com.facebook.ads.internal.settings;

public class AdInternalSettings {
    /** This app ships a release build of the SDK. */
    public static boolean isDebugBuild() {
        return false;
    }
}
