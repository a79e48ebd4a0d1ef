package com.dralatec.traceback.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dralatec.traceback.JsCallback;
import com.dralatec.traceback.SafeRunnable;

import org.json.JSONArray;

/**
 * Runs the SDK's scripts in a WebView of its own that shows nothing, on the main thread.
 */
public final class JsDispatcher {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;

    public JsDispatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public void post(SafeRunnable runnable) {
        handler.post(runnable);
    }

    /** Runs the script; the callback gets its result as JSON text. Call on the main thread. */
    public void evaluateScript(String script, final JsCallback callback) {
        if (webView == null) {
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
        }
        webView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onResult(value);
            }
        });
    }

    /** Calls the named function with the arguments, each passed as JSON. Call on the main thread. */
    public void callFunction(JsCallback callback, String name, Object[] args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; args != null && i < args.length; i++) {
            String value = new JSONArray().put(args[i]).toString();
            call.append(i > 0 ? "," : "").append(value, 1, value.length() - 1);
        }
        evaluateScript(call.append(')').toString(), callback);
    }

    public void release() {
        handler.post(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (webView != null) {
                    webView.destroy();
                    webView = null;
                }
            }
        });
    }
}
