// Stand-in for the Fyber SDK's string checks.
package com.fyber.utils;

public final class StringUtils {
    public static boolean nullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean notNullNorEmpty(String value) {
        return !nullOrEmpty(value);
    }
}
