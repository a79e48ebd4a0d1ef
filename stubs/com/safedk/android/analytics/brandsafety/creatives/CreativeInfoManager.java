// Stand-in for the SafeDK runtime's creative monitor: it records what it is shown in the log and hands each value back unchanged.
package com.safedk.android.analytics.brandsafety.creatives;

import android.util.Log;
import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class CreativeInfoManager {
    private static final String TAG = "SafeDK";

    public static InputStream monitorInputStream(String sdkKey, String url, InputStream stream,
            Map<String, List<String>> headers) {
        Log.d(TAG, sdkKey + " reads " + url);
        return stream;
    }

    public static OutputStream monitorOutputStream(String sdkKey, String url, OutputStream stream) {
        Log.d(TAG, sdkKey + " writes " + url);
        return stream;
    }

    public static void monitorResponse(String sdkKey, String url) {
        Log.d(TAG, sdkKey + " response " + url);
    }

    public static void onResourceLoaded(String sdkKey, String url) {
        Log.d(TAG, sdkKey + " resource " + url);
    }

    public static WebResourceResponse onWebViewResponse(String sdkKey, String url, WebResourceResponse response) {
        return response;
    }
}
