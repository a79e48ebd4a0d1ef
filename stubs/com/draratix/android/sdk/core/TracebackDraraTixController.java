// Stand-in for the DraraTix SDK's placement controller, under the short name the tracking connector calls: it holds
// the app's placements, of which there are none here (no server hands any).
package com.draratix.android.sdk.core;

import java.util.HashSet;
import java.util.Set;

public class TracebackDraraTixController {
    private static final TracebackDraraTixController INSTANCE = new TracebackDraraTixController();

    private final Set<Object> placements = new HashSet<>();

    public static Object ˋ() {
        return INSTANCE;
    }
}
