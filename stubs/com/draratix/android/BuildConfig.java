// Stand-in for the DraraTix SDK's build constants: its version.
package com.draratix.android;

public final class BuildConfig {
    public static final String VERSION_NAME = "5.0.0";
}
