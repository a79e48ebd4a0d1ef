package com.dralatec.traceback.web;

import android.view.View;

/**
 * Watches the layout of one ad view of a {@link ViewAd}, so that WebViews added to it later are tracked too.
 */
final class LayoutHandler {
    private final ViewAd owner;
    private final View adView;
    private final ChildLayoutListener listener = new ChildLayoutListener(this);

    LayoutHandler(ViewAd owner, View adView) {
        this.owner = owner;
        this.adView = adView;
        adView.addOnLayoutChangeListener(listener);
    }

    void release() {
        adView.removeOnLayoutChangeListener(listener);
    }

    static void access$3000(LayoutHandler handler, View view) {
        handler.owner.onAdViewLayout(view);
    }
}
