// Stand-in for the DraraTix SDK's properties: its version.
package com.draratix.android.sdk.utility;

import com.draratix.android.BuildConfig;

public final class DraraTixProperties {
    public static final String VERSION = BuildConfig.VERSION_NAME;
}
