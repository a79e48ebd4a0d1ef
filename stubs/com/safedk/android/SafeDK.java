// Stand-in for the SafeDK runtime's entry: the running instance, none until SafeDK's own start, which is not here.
package com.safedk.android;

import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

public class SafeDK {
    private static SafeDK instance;

    private final Context context;
    private final String userId = UUID.randomUUID().toString();

    private SafeDK(Context context) {
        this.context = context;
    }

    /** Null: nothing in this app starts SafeDK. */
    public static SafeDK getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public MetadataProvider getMetadataProvider() {
        return new MetadataProvider();
    }

    public String getUserId() {
        return userId;
    }

    public String getAppUid() {
        return context.getPackageName();
    }

    public boolean isTestMode() {
        return false;
    }

    /** The version SafeDK knows of an SDK; none is known here. */
    public String getSdkVersion(String sdkPackage) {
        return null;
    }

    /** The report's metadata, filled in by its caller. */
    public static class MetadataProvider {
        public JSONObject getMetadata() {
            return new JSONObject();
        }
    }
}
