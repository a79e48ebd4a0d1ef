package com.google.android.gms.analytics;

import java.util.Map;
import java.util.TreeMap;

/** Text of a hit's parameters, for logs: "{key=value, ...}" in key order. */
public final class r {
    public static String a(Map<String, String> params) {
        return new TreeMap<>(params).toString();
    }
}
