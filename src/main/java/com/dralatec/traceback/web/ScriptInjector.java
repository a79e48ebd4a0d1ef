package com.dralatec.traceback.web;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Injects the tracking script into a WebView's page once: the marker it sets on the page's window keeps a
 * later layout from injecting it again.
 */
final class ScriptInjector {
    private final String script;
    private final String marker;

    ScriptInjector(String script, String marker) {
        this.script = script;
        this.marker = TextUtils.isEmpty(marker) ? "tracebackInjected" : marker;
    }

    void injectScript(WebView webView) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        String key = JSONObject.quote(marker);
        webView.evaluateJavascript("if(!window[" + key + "]){window[" + key + "]=true;" + script + "\n}", null);
    }
}
