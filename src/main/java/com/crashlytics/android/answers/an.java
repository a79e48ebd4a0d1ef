/*
 * Holds one session's identifying data in final fields. SessionEventFileManager serializes this
 * instance with every event through Gson, so these field names become JSON keys on each event
 * line.
 */
package com.crashlytics.android.answers;

/**
 * The metadata of one analytics session, carried by each of its events.
 */
final class an {
    final String appIdentifier;
    final String sessionId;
    final String installationId;
    /**
     * A Boolean rather than a boolean, so it can be null; Gson by default leaves null fields out
     * of the JSON.
     */
    final Boolean limitAdTrackingEnabled;
    final String fontToken;
    final String buildId;
    final String osVersion;
    final String deviceModel;
    final String appVersionName;
    final String appVersionCode;

    an(String appIdentifier, String sessionId, String installationId, Boolean limitAdTrackingEnabled,
            String fontToken, String buildId, String osVersion, String deviceModel, String appVersionName,
            String appVersionCode) {
        this.appIdentifier = appIdentifier;
        this.sessionId = sessionId;
        this.installationId = installationId;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        this.fontToken = fontToken;
        this.buildId = buildId;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.appVersionName = appVersionName;
        this.appVersionCode = appVersionCode;
    }
}
