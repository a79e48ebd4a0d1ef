/*
 * Chooses the attribution tracker implementation: a known-SDK tracker when the feature flag is
 * enabled, otherwise a reflective one.
 */
package com.dralatec.traceback.web;

import android.content.Context;

public final class AgentFactory {


    public static AttributionTracker createAgent(Context ctx, AdStore store) {
        if (FeatureFlags.isEnabled()) {
            return new AttributionTracker.KnownSdkTracker(ctx, store);
        } else {
            return new AttributionTracker.ReflectiveSdkTracker(ctx, store);
        }
    }
}
