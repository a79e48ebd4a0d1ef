/*
 * Each getter returns the matching PromptSettingsData field when it is non-null, and a fixed
 * English default otherwise. An empty string from the settings is kept as it is, not replaced.
 */
package com.crashlytics.android.core;

import android.app.Activity;

import io.fabric.sdk.android.services.settings.PromptSettingsData;

/**
 * The crash-report prompt's texts: those the settings give, else the defaults, which name the app.
 */
class PromptText {
    private final PromptSettingsData settings;
    private final CharSequence appName;

    PromptText(Activity activity, PromptSettingsData settings) {
        this.settings = settings;
        // The app label is loaded once, here, and is used only in the default message.
        this.appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
    }

    String getTitle() {
        return settings.title != null ? settings.title : "Send crash report?";
    }

    String getMessage() {
        // For example, an app labelled Notes with no message setting gets "Notes stopped the last
        // time it ran. …".
        return settings.message != null ? settings.message
                : appName + " stopped the last time it ran. Send a crash report to help fix the problem?";
    }

    String getSendButtonTitle() {
        return settings.sendButtonTitle != null ? settings.sendButtonTitle : "Send";
    }

    String getCancelButtonTitle() {
        return settings.cancelButtonTitle != null ? settings.cancelButtonTitle : "Don't send";
    }

    String getAlwaysSendButtonTitle() {
        return settings.alwaysSendButtonTitle != null ? settings.alwaysSendButtonTitle : "Always send";
    }
}
