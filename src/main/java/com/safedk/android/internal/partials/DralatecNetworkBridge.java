/*
 * Wraps network calls made for the com.dralatec SDK so SafeDK can gate and record them. Connection
 * calls note a start time before the real work, then pass the SDK, start time and URL to
 * NetworkBridge.monitorRequest. Stream and response calls also hand the URL, and for input the
 * headers and stream, to CreativeInfoManager. WebView loads and page-finished events are logged
 * through NetworkBridge.
 */
package com.safedk.android.internal.partials;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.Reflection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Every method except webViewOnPageFinished first checks whether network access is enabled for
 * "com.dralatec". When it is not, lookups return null or false, loadUrl does nothing, and connection
 * calls throw IOException, results the wrapped platform calls can already produce.
 */
public class DralatecNetworkBridge {

    public static NetworkInfo connectivityManagerGetActiveNetworkInfo(ConnectivityManager cm) {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->connectivityManagerGetActiveNetworkInfo(Landroid/net/ConnectivityManager;)Landroid/net/NetworkInfo;");

        String sdk = "com.dralatec";

        if (!NetworkBridge.isNetworkEnabled(sdk)) {
            return null;
        }
    
        return cm.getActiveNetworkInfo();
    }

    public static NetworkInfo connectivityManagerGetNetworkInfo(ConnectivityManager cm, int networkType) {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->connectivityManagerGetNetworkInfo(Landroid/net/ConnectivityManager;I)Landroid/net/NetworkInfo;");

        String sdk = "com.dralatec";

        if (!NetworkBridge.isNetworkEnabled(sdk)) {
            return null;
        }
    
        return cm.getNetworkInfo(networkType);
    }

    public static boolean networkInfoIsConnected (NetworkInfo networkInfo) {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->networkInfoIsConnected(Landroid/net/NetworkInfo;)Z");

        String sdk = "com.dralatec";

        if (!NetworkBridge.isNetworkEnabled(sdk)) {
            return false;
        }
    
        return networkInfo.isConnected();
    }

    public static URLConnection urlOpenConnection(URL url) throws IOException {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->urlOpenConnection(Ljava/net/URL;)Ljava/net/URLConnection;");

        String sdk = "com.dralatec";

        if (!NetworkBridge.isNetworkEnabled(sdk)) {
            throw new IOException("Network access denied.");
        }

        return url.openConnection();
    }

    public static void urlConnectionConnect(URLConnection urlConnection) throws IOException {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->urlConnectionConnect(Ljava/net/URLConnection;)V");

        String sdk = "com.dralatec";

        if (!NetworkBridge.isNetworkEnabled(sdk)) {
            throw new IOException("Network access denied.");
        }

        // Timing starts after the gate, so denied calls are not recorded; if connect throws,
        // monitorRequest is never reached.
        long start = System.currentTimeMillis();
        urlConnection.connect();
        NetworkBridge.monitorRequest (sdk, start, urlConnection.getURL().toString());
    }

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        String sdk = "com.dralatec";

        if (!NetworkBridge.isNetworkEnabled(sdk)) {
            throw new IOException("Network access denied.");
        }

        long start = System.currentTimeMillis();
        ((Boolean) Reflection.getFieldValue(urlConnection, "connected")).booleanValue();
        String url = urlConnection.getURL().toString();
        // Headers are read before the stream is fetched and passed with it, and the caller
        // receives the stream monitorInputStream returns in place of the raw one.
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        InputStream is = CreativeInfoManager.monitorInputStream(sdk, url, urlConnection.getInputStream(), headers);
        NetworkBridge.monitorRequest (sdk, start, url);
        return is;
    }
    
    public static OutputStream urlConnectionGetOutputStream (URLConnection urlConnection) throws IOException {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");

        String sdk = "com.dralatec";

        if (!NetworkBridge.isNetworkEnabled(sdk)) {
            throw new IOException("Network access denied.");
        }

        long start = System.currentTimeMillis();
        ((Boolean) Reflection.getFieldValue(urlConnection, "connected")).booleanValue();
        OutputStream os = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        // The caller writes through the stream monitorOutputStream returns, not the raw connection
        // stream.
        os = CreativeInfoManager.monitorOutputStream(sdk, url, os);
        NetworkBridge.monitorRequest (sdk, start, url);
        return os;
    }
    
    public static int httpUrlConnectionGetResponseCode (HttpURLConnection urlConnection) throws IOException {

        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        
        String sdk = "com.dralatec";

        if (!NetworkBridge.isNetworkEnabled(sdk)) {
            throw new IOException("Network access denied.");
        }

        long start = System.currentTimeMillis();
        ((Boolean) Reflection.getFieldValue(urlConnection, "connected")).booleanValue();
        int responseCode = urlConnection.getResponseCode();
        String url = urlConnection.getURL().toString();
        // The request is recorded first, then monitorResponse is told about the URL.
        NetworkBridge.monitorRequest (sdk, start, url);
        CreativeInfoManager.monitorResponse(sdk, url);
        return responseCode;
    }

    public static String httpUrlConnectionGetResponseMessage (HttpURLConnection urlConnection) throws IOException {

        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->httpUrlConnectionGetResponseMessage(Ljava/net/HttpURLConnection;)Ljava/lang/String;");
        
        String sdk = "com.dralatec";

        if (!NetworkBridge.isNetworkEnabled(sdk)) {
            throw new IOException("Network access denied.");
        }

        long start = System.currentTimeMillis();
        // Read before getResponseMessage, which may itself connect, so the flag shows the state
        // from before this call.
        boolean connected = (Boolean) Reflection.getFieldValue(urlConnection, "connected");
        String response = urlConnection.getResponseMessage();
        // only report the request if this call opened the connection
        if (!connected) {
            NetworkBridge.monitorRequest (sdk, start, urlConnection.getURL().toString());
        }
        return response;
    }

    public static void webviewLoadUrl(WebView webView, String url) {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");

        String sdk = "com.dralatec";

        if (!NetworkBridge.isNetworkEnabled(sdk)) {
            return;
        }

        // Logged before the load starts; when access is denied neither the log nor the load
        // happens.
        NetworkBridge.logWebviewLoadURLRequest (webView, url);
        webView.loadUrl(url);
    }

    public static void webViewOnPageFinished(WebView webView, String url) {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->webViewOnPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");

        // Not gated: the event is logged with the SDK id whatever the network setting.
        NetworkBridge.logWebviewPageFinished(webView, url, "com.dralatec");
    }

}
