// Stand-in for the Fabric SDK's analytics settings: how often recorded events are sent.
package io.fabric.sdk.android.services.settings;

public class AnalyticsSettingsData {
    public final int flushIntervalSeconds;

    public AnalyticsSettingsData(int flushIntervalSeconds) {
        this.flushIntervalSeconds = flushIntervalSeconds;
    }
}
