/*
 * Registers an attribution event listener against an Android context.
 */
package com.dralatec.traceback.web;

import android.content.Context;

public interface ListenerRegistrar {
    void register(Context context, AttributionEventListener listener);
}
