/*
 * Supplies the candidate fields for unwrapNativeAd's scan by delegating to the agent's getFields
 * with true.
 */
package com.dralatec.traceback.integrations.facebook;

import com.dralatec.traceback.FieldGetter;

import java.lang.reflect.Field;

final class OuterFieldGetter implements FieldGetter {
    private EventAttributes outer;

    OuterFieldGetter(EventAttributes eventAttributes) {
        this.outer = eventAttributes;
    }

    @Override
    public final Field[] get(Object obj) {
        return this.outer.getAgent().getFields(obj, true);
    }
}
