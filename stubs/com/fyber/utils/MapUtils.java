// Stand-in for the Fyber SDK's map check.
package com.fyber.utils;

import java.util.Map;

public final class MapUtils {
    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}
