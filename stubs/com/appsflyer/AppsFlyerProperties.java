// Stand-in for the AppsFlyer attribution SDK's properties: the install referrer, which is none here (no store installed the app).
package com.appsflyer;

import android.content.Context;

public class AppsFlyerProperties {
    private static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    public String getReferrer(Context context) {
        return null;
    }
}
