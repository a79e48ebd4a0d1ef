/*
 * Deferred call to checkAd for one ad; it holds strong references to the ad and to the tracker
 * until it runs.
 */
package com.dralatec.traceback.integrations.facebook;

import com.facebook.ads.NativeAd;
import com.dralatec.traceback.SafeRunnable;

final class ListenerCheckTask extends SafeRunnable {
    private EventAttributes outer;
    private NativeAd ad;

    ListenerCheckTask(EventAttributes eventAttributes, NativeAd nativeAd) {
        this.outer = eventAttributes;
        this.ad = nativeAd;
    }

    @Override
    public final void safeRun() {
        this.outer.checkAd(this.ad);
    }
}
