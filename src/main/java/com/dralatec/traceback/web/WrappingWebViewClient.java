/*
 * Sits between a WebView and two other WebViewClient instances and fans each page callback out to
 * both. The primary client is called first, and any Throwable it raises is logged through
 * LogReporter and swallowed. The wrapped client is then called and its result returned; when no
 * wrapped client is set, the base WebViewClient behaviour runs instead. For the two URL-loading
 * decisions, the primary's answer can stop the call from reaching the wrapped client, and that
 * answer is pushed down through nested wrappers. Resource loads, page finish and String-based
 * request interception first pass through a layer that checks DexBridge.isSDKEnabled, times the
 * call with StartTimeStats and reports to CreativeInfoManager.
 */
package com.dralatec.traceback.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.DralatecNetworkBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.WebViewClientWrapper;

import java.nio.ByteBuffer;

public final class WrappingWebViewClient extends WebViewClient implements WebViewClientWrapper {
    /**
     * Character table that all log messages are read from; decode takes fixed slices of it. It
     * stays null unless the static initializer runs initEncodedChars, which happens only when
     * DexBridge reports the SDK enabled.
     */
    private static char[] encodedChars;
    /**
     * Mixed into each decoded character as index * charKey. After the narrowing casts in decode,
     * only the low 16 bits of each product affect the result.
     */
    private static long charKey = -4571370883225859969L;
    /**
     * Client whose return values go back to the WebView. When it is null, each callback falls back
     * to the WebViewClient base implementation. When it is another WrappingWebViewClient, the
     * wrappers form a chain that the URL-loading methods walk.
     */
    private WebViewClient wrappedClient;
    /**
     * Client notified before wrappedClient on each forwarded callback. Its return values are
     * ignored everywhere except the two URL-loading methods.
     */
    private WebViewClient primaryClient;

    static {
        // Runs once, when the class loads. The table is filled inside a StartTimeStats measurement
        // bracket and only when the SDK is enabled; otherwise encodedChars is left null.
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/ai;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/ai;-><clinit>()V");
            initEncodedChars();
            instance.stopMeasure("Lcom/dralatec/traceback/i/ai;-><clinit>()V");
        }
    }

    /**
     * Neither argument is checked. A null primary shows up later as a NullPointerException inside
     * each callback's try block, where it is caught and logged. A null wrapped client routes each
     * callback to the base behaviour.
     */
    public WrappingWebViewClient(WebViewClient client, WebViewClient primary) {
        this.wrappedClient = client;
        this.primaryClient = primary;
    }

    /** Returns the wrapped WebViewClient */
    @Override
    public final WebViewClient getWrappedWebViewClient() {
        // Returns the field as stored, so callers can reach the next client down a chain of
        // wrappers.
        return wrappedClient;
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#shouldOverrideUrlLoading(WebView, String)}.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts with handleForInnerClient false, so the answer comes from this wrapper's primary
        // or, if the primary declines, from its wrapped client.
        boolean handled = handleUrlLoading(view, url, false);
        return handled;
    }

    /**
     * Decides whether a URL load is taken over, and walks nested wrappers. Example: an outer
     * wrapper holds primary P1 and wraps an inner wrapper holding P2 and W2. If P1 returns true,
     * the inner wrapper is called with the flag true; P2 sees the URL, the inner call returns
     * true, and W2 is never asked. The outer wrapper then returns true. If P1 returns false, the
     * call instead goes to the inner wrapper's shouldOverrideUrlLoading as ordinary delegation.
     */
    private boolean handleUrlLoading(WebView view, String url, boolean handleForInnerClient) {
        try {
            // The || short-circuits, so the primary is consulted even when the flag is true; the
            // flag only forces this branch when the primary returns false. A Throwable from the
            // primary skips the branch whatever the flag, and control falls through to ordinary
            // delegation below.
            if (primaryClient.shouldOverrideUrlLoading(view, url) || handleForInnerClient) {
                // The nested wrapper's result is discarded, because this wrapper already returns
                // true once a claim is made.
                if (wrappedClient instanceof WrappingWebViewClient) {
                    ((WrappingWebViewClient) wrappedClient).handleUrlLoading(view, url, true);
                }
                return true;
            }
        } catch (Throwable throwable) {
            // Every logError call in the class uses the slice at offset 0, length 29 as its first
            // argument; the second slice differs per callback. The slices are laid end to end:
            // 0+29=29, 29+50=79, and so on up to 731+40=771, the table length.
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\u1f49', 50, 29).intern(), throwable, false);
        }

        // The exact class test, rather than instanceof, lets any subclass of WebViewClient answer.
        // A plain WebViewClient instance would only run the base implementation, so super is
        // called instead.
        if (wrappedClient != null && !wrappedClient.getClass().equals(WebViewClient.class)) {
            return wrappedClient.shouldOverrideUrlLoading(view, url);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#shouldOverrideUrlLoading(WebView, WebResourceRequest)}.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean handled = handleRequestLoading(view, request, false);
        return handled;
    }

    /**
     * Same decision and nested walk as handleUrlLoading, for the WebResourceRequest overload. It
     * has no plain-WebViewClient class test, so any non-null wrapped client is asked.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private boolean handleRequestLoading(WebView view, WebResourceRequest request, boolean handleForInnerClient) {
        try {
            if (primaryClient.shouldOverrideUrlLoading(view, request) || handleForInnerClient) {
                if (wrappedClient instanceof WrappingWebViewClient) {
                    ((WrappingWebViewClient) wrappedClient).handleRequestLoading(view, request, true);
                }
                return true;
            }
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\u6ddb', 54, 79).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            return wrappedClient.shouldOverrideUrlLoading(view, request);
        } else {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#onPageStarted(WebView, String, Bitmap)}.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The primary runs first and cannot stop or alter what the wrapped client receives. A
        // Throwable from the primary does not stop delegation either.
        try {
            primaryClient.onPageStarted(view, url, favicon);
        } catch (Throwable throwable) {
            // Uses the slice at offset 133, length 34, which onPageCommitVisible also uses.
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\0', 34, 133).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Forwards {@link android.webkit.WebViewClient#onPageFinished(WebView, String)} to the primary and wrapped clients.
     */
    public void pageFinishedDelegate(WebView view, String url) {
        // Reached from onPageFinished after the bridge has been notified, inside the timing
        // bracket. Because it is public, a caller can also reach the forwarding directly without
        // that instrumentation.
        try {
            primaryClient.onPageFinished(view, url);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\u9d56', 35, 167).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Forwards {@link android.webkit.WebViewClient#onLoadResource(WebView, String)} to the primary and wrapped clients.
     */
    public void loadResourceDelegate(WebView view, String url) {
        // onLoadResource calls this only when the SDK is enabled. If wrappedClient is a nested
        // wrapper, calling its onLoadResource re-enters that wrapper's instrumented override.
        try {
            primaryClient.onLoadResource(view, url);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\u7f98', 35, 202).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    /**
     * Forwards {@link android.webkit.WebViewClient#shouldInterceptRequest(WebView, String)} to the primary and wrapped clients.
     */
    public WebResourceResponse interceptRequestDelegate(WebView view, String url) {
        try {
            // The primary's response is discarded. Only the wrapped client, or the base
            // implementation (which returns null on the platform), can supply the response.
            primaryClient.shouldInterceptRequest(view, url);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\u6230', 43, 237).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            return wrappedClient.shouldInterceptRequest(view, url);
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#shouldInterceptRequest(WebView, WebResourceRequest)}.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            // Unlike the String overload, this one has no enabled check and no CreativeInfoManager
            // step. The primary's response is discarded here too.
            primaryClient.shouldInterceptRequest(view, request);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\u6230', 43, 237).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            return wrappedClient.shouldInterceptRequest(view, request);
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#onTooManyRedirects(WebView, Message, Message)}.
     */
    @Override
    public final void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        try {
            // The same cancel and continue Message objects are handed to both clients in turn.
            primaryClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\0', 39, 280).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        } else {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#onReceivedError(WebView, int, String, String)}.
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            // Integer-code error callback. It uses the same message slice, offset 319 and length
            // 36, as the WebResourceRequest overload below.
            primaryClient.onReceivedError(view, errorCode, description, failingUrl);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\u6726', 36, 319).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#onFormResubmission(WebView, Message, Message)}.
     */
    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        try {
            // The same dontResend and resend Message objects are handed to both clients in turn.
            primaryClient.onFormResubmission(view, dontResend, resend);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\u8687', 39, 355).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#doUpdateVisitedHistory(WebView, String, boolean)}.
     */
    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        try {
            // The URL and reload flag pass unchanged to both clients.
            primaryClient.doUpdateVisitedHistory(view, url, isReload);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\0', 43, 394).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#onReceivedSslError(WebView, SslErrorHandler, SslError)}.
     */
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            // The same SslErrorHandler goes to the primary and then to the wrapped client. The
            // base implementation, used when no wrapped client is set, cancels the load on the
            // platform.
            primaryClient.onReceivedSslError(view, handler, error);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\ua4df', 39, 437).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#onReceivedClientCertRequest(WebView, ClientCertRequest)}.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        try {
            // When no wrapped client is set, the base implementation cancels the
            // ClientCertRequest.
            primaryClient.onReceivedClientCertRequest(view, request);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\0', 48, 476).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.onReceivedClientCertRequest(view, request);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#onReceivedHttpAuthRequest(WebView, HttpAuthHandler, String, String)}.
     */
    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        try {
            // When no wrapped client is set, the base implementation cancels the HttpAuthHandler.
            primaryClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\0', 46, 524).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#shouldOverrideKeyEvent(WebView, KeyEvent)}.
     */
    @Override
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        try {
            // The primary's boolean is discarded. Whether the key event is taken depends only on
            // the wrapped client, or on the base implementation, which returns false.
            primaryClient.shouldOverrideKeyEvent(view, event);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\uc7ca', 43, 570).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            return wrappedClient.shouldOverrideKeyEvent(view, event);
        } else {
            return super.shouldOverrideKeyEvent(view, event);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#onUnhandledKeyEvent(WebView, KeyEvent)}.
     */
    @Override
    public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        try {
            // The primary sees the unhandled key event before the wrapped client or the base
            // implementation.
            primaryClient.onUnhandledKeyEvent(view, event);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\0', 40, 613).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#onScaleChanged(WebView, float, float)}.
     */
    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        try {
            // Both scale values pass unchanged to each client.
            primaryClient.onScaleChanged(view, oldScale, newScale);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\ua116', 35, 653).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#onReceivedLoginRequest(WebView, String, String, String)}.
     */
    @Override
    public final void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        try {
            // The realm, account and args strings pass unchanged to both clients.
            primaryClient.onReceivedLoginRequest(view, realm, account, args);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\u98b3', 43, 688).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.onReceivedLoginRequest(view, realm, account, args);
        } else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#onPageCommitVisible(WebView, String)}.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        try {
            // Uses the same message slice as onPageStarted: offset 133, length 34.
            primaryClient.onPageCommitVisible(view, url);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\0', 34, 133).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.onPageCommitVisible(view, url);
        } else {
            super.onPageCommitVisible(view, url);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#onReceivedError(WebView, WebResourceRequest, WebResourceError)}.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        try {
            // Uses the same message slice as the integer-code onReceivedError.
            primaryClient.onReceivedError(view, request, error);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\u6726', 36, 319).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.onReceivedError(view, request, error);
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * Overrides the behavior of {@link android.webkit.WebViewClient#onReceivedHttpError(WebView, WebResourceRequest, WebResourceResponse)}.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {
            // The error response object is handed to the primary and then to the wrapped client.
            primaryClient.onReceivedHttpError(view, request, errorResponse);
        } catch (Throwable throwable) {
            LogReporter.logError(decode('\0', 29, 0).intern(), decode('\0', 40, 731).intern(), throwable, false);
        }

        if (wrappedClient != null) {
            wrappedClient.onReceivedHttpError(view, request, errorResponse);
        } else {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /** Decodes a string of the given length from the encoded table, starting at offset. */
    private static String decode(char key, int length, int offset) {
        // Builds length characters from encodedChars[offset] through encodedChars[offset + length
        // - 1]; offset + length must not exceed 771. Each character is XORed with index * charKey
        // (a long) and with key, then narrowed to int and to char. At index 0 the product is zero,
        // so the first output character is the table character XOR key.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * charKey ^ key);
        }
        return new String(chars);
    }

    static void initEncodedChars() {
        try {
            // ISO-8859-1 maps each char of the literal to exactly one byte. The CharBuffer view
            // then reads those bytes big-endian, two per char, so 771 chars consume 1542 bytes.
            char[] chars = new char[771];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 771);
            encodedChars = chars;
        } catch (Throwable thrown) {
            // rethrow lets a checked exception, such as UnsupportedEncodingException, escape a
            // method with no throws clause. Writing throw in front of the call tells the compiler
            // that this path ends here.
            throw rethrow(thrown);
        }
    }

    /**
     * When the SDK is disabled, only super.onLoadResource runs: neither the primary nor the
     * wrapped client sees the URL. When it is enabled, the URL is reported to CreativeInfoManager
     * and the forwarding is timed.
     */
    @Override
    public final void onLoadResource(WebView view, String url) {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/ai;->onLoadResource(Landroid/webkit/WebView;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.dralatec")) {
            super.onLoadResource(view, url);
            return;
        }
        // The report happens before the timer starts, so it falls outside the measured span.
        CreativeInfoManager.onResourceLoaded("com.dralatec", url);
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.dralatec",
                "Lcom/dralatec/traceback/i/ai;->onLoadResource(Landroid/webkit/WebView;Ljava/lang/String;)V");
        loadResourceDelegate(view, url);
        instance.stopMeasure("Lcom/dralatec/traceback/i/ai;->onLoadResource(Landroid/webkit/WebView;Ljava/lang/String;)V");
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/ai;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        // Unlike onLoadResource and the String shouldInterceptRequest, this method has no enabled
        // check. The bridge is notified and the forwarding runs on every call.
        DralatecNetworkBridge.webViewOnPageFinished(view, url);
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.dralatec",
                "Lcom/dralatec/traceback/i/ai;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        pageFinishedDelegate(view, url);
        instance.stopMeasure("Lcom/dralatec/traceback/i/ai;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/ai;->shouldInterceptRequest(Landroid/webkit/WebView;Ljava/lang/String;)Landroid/webkit/WebResourceResponse;");
        if (!DexBridge.isSDKEnabled("com.dralatec")) {
            // When the SDK is disabled, neither client is asked. The WebView gets whatever
            // generateEmptyObject builds for WebResourceResponse.
            return (WebResourceResponse) DexBridge.generateEmptyObject("Landroid/webkit/WebResourceResponse;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.dralatec",
                "Lcom/dralatec/traceback/i/ai;->shouldInterceptRequest(Landroid/webkit/WebView;Ljava/lang/String;)Landroid/webkit/WebResourceResponse;");
        WebResourceResponse response = interceptRequestDelegate(view, url);
        instance.stopMeasure("Lcom/dralatec/traceback/i/ai;->shouldInterceptRequest(Landroid/webkit/WebView;Ljava/lang/String;)Landroid/webkit/WebResourceResponse;");
        // The delegate's response, possibly null, passes through CreativeInfoManager, and that
        // call's return value is what the WebView receives.
        return CreativeInfoManager.onWebViewResponse("com.dralatec", url, response);
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and T erases to Throwable, so the original object is thrown
        // unchanged. The RuntimeException return type is never actually produced.
        throw (T) thrown;
    }
}
