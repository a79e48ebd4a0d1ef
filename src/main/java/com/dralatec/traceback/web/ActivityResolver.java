/*
 * Finds the Activity that hosts an ad WebView. It climbs the view tree to the content root, then
 * unwraps that view's Context until an Activity turns up. It returns null for a null WebView or
 * when no Activity is reached.
 */
package com.dralatec.traceback.web;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.webkit.WebView;

final class ActivityResolver extends AbstractWebViewBridge {
    @Override
    final Object resolveAdData(WebView adWebView) {
        View root = adWebView;
        if(root != null) {
            // skip up to content root
            while(root.getId() != android.R.id.content && root.getParent() instanceof View) {
                root = (View) root.getParent();
            }

            // unwrap the context until an activity is found
            Context ctx = root.getContext();
            // A Context that is not a wrapper, such as an application context, ends the loop, and
            // the method returns null.
            while(ctx instanceof ContextWrapper) {
                if(ctx instanceof Activity) {
                    return (Activity) ctx;
                }
                ctx = ((ContextWrapper) ctx).getBaseContext();
            }
        }

        return null;
    }
}
