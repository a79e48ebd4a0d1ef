// Stand-in for the DraraTix SDK's dependency holder (SDK 5): the distributor id the app started the SDK with.
package com.draratix.android.sdk.core;

import com.draratix.android.sdk.DraraTixHelper;

public class DependencyHolder {
    public static final DependencyHolder INSTANCE = new DependencyHolder();

    public String getDistributorId() {
        return DraraTixHelper.getInstance().getDistributorId();
    }
}
