// Stand-in for the Fabric SDK's clock.
package io.fabric.sdk.android.services.common;

public class SystemCurrentTimeProvider {
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
