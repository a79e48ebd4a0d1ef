package com.crashlytics.android.core;

import java.util.Collections;
import java.util.Map;

/**
 * The headers every report starts with: none.
 */
final class ar {
    static final Map<String, String> a = Collections.emptyMap();

    private ar() {
    }
}
