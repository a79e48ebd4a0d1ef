/*
 * Field filter for unwrapNativeAd that accepts only fields whose declared type equals NativeAd.
 * Fields declared as a supertype or a subclass are rejected even when they hold a NativeAd.
 */
package com.dralatec.traceback.integrations.facebook;

import com.facebook.ads.NativeAd;
import com.dralatec.traceback.ObjectField;
import com.dralatec.traceback.ObjectFieldChecker;

final class NativeAdTypeChecker implements ObjectFieldChecker {
    private EventAttributes outer;

    NativeAdTypeChecker(EventAttributes eventAttributes) {
        this.outer = eventAttributes;
    }

    @Override
    public final boolean check(ObjectField objectField) {
        return objectField.getField().getType().equals(NativeAd.class);
    }
}
