/*
 * Defines the two product kinds with the type strings "inapp" and "subs", and resolves a string
 * back to its constant through a table built once when the class loads.
 */
package app.billing;

import java.util.HashMap;
import java.util.Map;

public enum ProductType {

    IN_APP("inapp"),
    SUB("subs");

    private static final Map<String, ProductType> BY_VALUE = new HashMap<>();

    static {
        for (ProductType e : values()) {
            BY_VALUE.put(e.value, e);
        }
    }

    /**
     * Returns null for any string other than "inapp" or "subs".
     */
    public static ProductType fromValue(String key) {
        return BY_VALUE.get(key);
    }

    public final String value;

    private ProductType(String value) {
        this.value = value;
    }
}
