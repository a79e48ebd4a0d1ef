package com.dralatec.traceback.web;

/**
 * Build-time switches of the SDK.
 */
public final class FeatureFlags {
    /** This build links the attribution SDKs, so they are found by their classes rather than by name. */
    private static final boolean KNOWN_SDKS_LINKED = true;

    private static boolean production = true;

    public static boolean isEnabled() {
        return KNOWN_SDKS_LINKED;
    }

    /** False while the app is a debuggable build. */
    public static boolean isProduction() {
        return production;
    }

    public static void setProduction(boolean isProduction) {
        production = isProduction;
    }
}
