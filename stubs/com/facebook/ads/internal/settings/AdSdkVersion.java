// Stand-in for the Audience Network's version constant.
package com.facebook.ads.internal.settings;

public class AdSdkVersion {
    public static final String BUILD = "5.1.0";
}
