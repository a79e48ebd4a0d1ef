package com.crashlytics.android.answers;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the predefined events: a() names the event type, l holds its attributes and j checks their values.
 */
abstract class ab<T extends ab<T>> {
    final Validator j = new Validator();
    final Attributes l = new Attributes();

    abstract String a();

    static class Validator {
        /** True when the value is missing; the caller then leaves the attribute out. */
        boolean a(Object value, String key) {
            if (value == null) {
                Fabric.getLogger().d("Answers", key + " must not be null");
                return true;
            }
            return false;
        }
    }

    static class Attributes {
        final Map<String, Object> values = new HashMap<>();

        void a(String key, String value) {
            values.put(key, value);
        }

        void a(String key, Number value) {
            values.put(key, value);
        }
    }
}
