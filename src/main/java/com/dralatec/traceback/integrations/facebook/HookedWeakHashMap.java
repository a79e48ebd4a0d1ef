/*
 * Replacement for the static map that is found through NativeAd. super(map) copies the current
 * entries in. Each put queues a PutNotifyTask for the stored WeakReference and then stores the
 * entry normally. Keys must be Views and values WeakReferences, or the casts throw
 * ClassCastException.
 */
package com.dralatec.traceback.integrations.facebook;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

final class HookedWeakHashMap extends WeakHashMap {
    final WeakMapHookTask outer;

    HookedWeakHashMap(WeakMapHookTask weakMapHookTask, Map map) {
        super(map);
        this.outer = weakMapHookTask;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        View view = (View) obj;
        WeakReference weakReference = (WeakReference) obj2;
        // outer.outer is the EventAttributes instance. The task only reads the reference later,
        // not the map.
        this.outer.outer.runOnMainThread(new PutNotifyTask(this, weakReference));
        return (WeakReference) super.put(view, weakReference);
    }
}
