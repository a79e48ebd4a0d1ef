// Stand-in for the SafeDK runtime's network switch and request log: an SDK may use the network while SafeDK has it on.
package com.safedk.android.internal.partials;

import android.util.Log;
import android.webkit.WebView;

import com.safedk.android.internal.DexBridge;

public class NetworkBridge {
    private static final String TAG = "SafeDK";

    public static boolean isNetworkEnabled(String sdkKey) {
        return DexBridge.isSDKEnabled(sdkKey);
    }

    public static void monitorRequest(String sdkKey, long startMillis, String url) {
        Log.d(TAG, sdkKey + " request " + url + " took " + (System.currentTimeMillis() - startMillis) + " ms");
    }

    public static void logWebviewLoadURLRequest(WebView webView, String url) {
        Log.d(TAG, "WebView load " + url);
    }

    public static void logWebviewPageFinished(WebView webView, String url, String sdkKey) {
        Log.d(TAG, sdkKey + " WebView page finished " + url);
    }
}
