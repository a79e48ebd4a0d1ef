// Stand-in for the SafeDK runtime's package-manager bridge of the ad-tracking SDK: makes the call it wraps.
package com.safedk.android.internal.partials;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class DralatecPackagemanagerBridge {
    public static List<ApplicationInfo> packageManagerGetInstalledApplications(PackageManager packageManager, int flags) {
        return packageManager.getInstalledApplications(flags);
    }
}
