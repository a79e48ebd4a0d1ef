// Stand-in for the Audience Network's version constant where older versions keep it.
package com.facebook.ads.internal;

public class AdSdkVersion {
    public static final String BUILD = com.facebook.ads.internal.settings.AdSdkVersion.BUILD;
}
