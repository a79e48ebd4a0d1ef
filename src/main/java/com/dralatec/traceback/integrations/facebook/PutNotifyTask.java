/*
 * Runs on the main thread after each hooked put. It skips null or already-cleared references.
 * Otherwise it resolves the referent to a NativeAd and hands the ad to processAd.
 */
package com.dralatec.traceback.integrations.facebook;

import com.facebook.ads.NativeAd;
import com.dralatec.traceback.SafeRunnable;

import java.lang.ref.WeakReference;

final class PutNotifyTask extends SafeRunnable {
    private HookedWeakHashMap outer;
    private WeakReference reference;

    PutNotifyTask(HookedWeakHashMap hookedWeakHashMap, WeakReference weakReference) {
        this.outer = hookedWeakHashMap;
        this.reference = weakReference;
    }

    @Override
    public final void safeRun() {
        boolean proceed;
        boolean hasReference;
        // The three flags amount to one null check on the reference.
        if (this.reference != null) {
            hasReference = true;
        } else {
            hasReference = false;
        }
        if (hasReference) {
            proceed = true;
        } else {
            proceed = false;
        }
        if (!proceed) {
            return;
        }
        Object obj = this.reference.get();
        // The referent can be collected between the put and this run, and then it is skipped.
        if (obj != null) {
            // The outer chain goes from HookedWeakHashMap through WeakMapHookTask to the
            // EventAttributes tracker.
            NativeAd unwrapNativeAd = this.outer.outer.outer.unwrapNativeAd(obj);
            if ((unwrapNativeAd != null)) {
                this.outer.outer.outer.processAd(unwrapNativeAd);
            }
        }
    }
}
